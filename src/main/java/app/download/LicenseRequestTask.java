package app.download;

import A0.A_2;
import A0.J_2;

import K3.X_2;

import P0.C_2;
import P0.F_2;
import P0.G_2;
import P0.L_2;

import android.os.Handler;
import android.os.Looper;

import app.databinding.DrmDownloadBinding;

import java.util.HashMap;
import java.util.UUID;

/**
 * One class for every step of the offline license fetch. Step 0 runs on the executor, and later
 * steps run on the main thread.
 */
public final class LicenseRequestTask implements Runnable {
    public final int step;
    public final DrmDownloadBinding request;

    public LicenseRequestTask(DrmDownloadBinding request, int step) {
        this.step = step;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                DrmDownloadBinding des = this.request;
                String strUri = ((J_2) des.drmConfiguration).b.toString();
                J_2 drmConfiguration = (J_2) des.drmConfiguration;
                boolean forceDefaultLicenseUri = drmConfiguration.f;
                G0.g_2 dataSourceFactory = (G0.g_2) des.dataSourceFactory;
                X_2 requestHeaders = drmConfiguration.c;
                P0.o_2 eventDispatcher = new P0.o_2();
                HashMap parameters = new HashMap<>();
                UUID uuid = A0.p_2.d;
                C_2 drmProvider = F_2.d;
                y3.f_2 errorPolicy = new y3.f_2();
                int[] trackTypes = new int[0];
                // Request headers are optional. With none, the key request goes out with an empty
                // parameter map.
                parameters.clear();
                if (requestHeaders != null) {
                    parameters.putAll(requestHeaders);
                }
                G_2 callback = new G_2(strUri, forceDefaultLicenseUri, dataSourceFactory);
                P0.i_2 sessionManager = new P0.i_2(uuid, drmProvider, callback, parameters, false, trackTypes, false, errorPolicy, 300000L);
                L_2 droid = new L_2(sessionManager, eventDispatcher);
                boolean failed = false;
                try {
                    try {
                        A_2 format = (A_2) des.format;
                        byte[] keySetId;
                        synchronized (droid) {
                            boolean z = true;
                            if (format.C == null) {
                                z = false;
                            }
                            // Holds whenever the format comes from startDrmDownload, which only
                            // picks formats with init data.
                            DownloadUtils.checkArgument(z);
                            keySetId = droid.a(format);
                        }
                        des.keySetId = keySetId;
                    } catch (P0.k_2 e8) {
                        des.error = e8;
                        failed = true;
                    }
                } catch (Throwable th2) {
                    droid.c.quit();
                    new Handler(Looper.getMainLooper()).post(new LicenseRequestTask(des, 3));
                    throw th2;
                }
                // Quit on both the success and the error path before the result is posted.
                droid.c.quit();
                // Step 1 reports the fetched license, step 2 the license error.
                new Handler(Looper.getMainLooper()).post(new LicenseRequestTask(des, failed ? 2 : 1));
                return;
            }
            // Steps 1, 2 and any other value all go to the same handler.
            case 1:
                DrmDownloadBinding.handleLicenseResult(this.request);
                break;
            case 2:
                DrmDownloadBinding.handleLicenseResult(this.request);
                break;

            default:
                DrmDownloadBinding.handleLicenseResult(this.request);
                break;

        }
    }
}
