/*
 * Fetches an offline license off the main thread and hands the outcome back on it, with step
 * choosing the work. Step 0 builds a single-session DRM session manager over an HTTP license
 * callback and downloads the license for the binding's format. It stores the key set id in payload
 * or the DrmSessionException in result, releases the license helper and posts a new task to the
 * main looper. Steps 1, 2 and 3 all call DrmDownloadBinding.deliverResult with the same binding.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem.DrmConfiguration;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

import app.databinding.DrmDownloadBinding;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class LicenseRequestTask implements Runnable {
    /**
     * 0 fetches the license; 1 and 2 are posted after a finished fetch, and 3 after an unexpected
     * throwable.
     */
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
                DrmDownloadBinding licenseFetchTask = this.request;
                // A null licenseUri throws NullPointerException here, so the DRM configuration
                // must carry one.
                String licenseUri = ((DrmConfiguration) licenseFetchTask.primary).licenseUri.toString();
                DrmConfiguration drmConfiguration = (DrmConfiguration) licenseFetchTask.primary;
                boolean forceDefaultLicenseUri = drmConfiguration.forceDefaultLicenseUri;
                DataSource.Factory dataSourceFactory = (DataSource.Factory) licenseFetchTask.secondary;
                ImmutableMap<String, String> requestHeaders = drmConfiguration.licenseRequestHeaders;
                DrmSessionEventListener.EventDispatcher eventDispatcher = new DrmSessionEventListener.EventDispatcher();
                HashMap<String, String> parameters = new HashMap<>();
                UUID uuid = C.WIDEVINE_UUID;
                ExoMediaDrm.Provider drmProvider = FrameworkMediaDrm.DEFAULT_PROVIDER;
                DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy();
                int[] trackTypes = new int[0];
                // Request headers are optional. They go on the license server's HTTP request; the
                // key request goes out with an empty parameter map.
                HttpMediaDrmCallback callback = new HttpMediaDrmCallback(licenseUri, forceDefaultLicenseUri, dataSourceFactory);
                parameters.clear();
                if (requestHeaders != null) {
                    for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                        callback.setKeyRequestProperty(header.getKey(), header.getValue());
                    }
                }
                // Uses the platform MediaDrm, creates no sessions for clear tracks, does not play
                // clear samples without keys, and keeps sessions alive for 300000 ms, which is
                // five minutes.
                DefaultDrmSessionManager sessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid, drmProvider).setKeyRequestParameters(parameters).setMultiSession(false).setUseDrmSessionsForClearContent(trackTypes).setPlayClearSamplesWithoutKeys(false).setLoadErrorHandlingPolicy(errorPolicy).setSessionKeepaliveMs(300000L).build(callback);
                OfflineLicenseHelper licenseHelper = new OfflineLicenseHelper(sessionManager, eventDispatcher);
                boolean failed = false;
                try {
                    try {
                        Format format = (Format) licenseFetchTask.root;
                        byte[] keySetId;
                        synchronized (licenseHelper) {
                            boolean z = true;
                            if (format.drmInitData == null) {
                                z = false;
                            }
                            // z is true only when the format has DRM init data, and it is passed
                            // to DownloadUtils.checkArgument before the license is downloaded.
                            DownloadUtils.checkArgument(z);
                            keySetId = licenseHelper.downloadLicense(format);
                        }
                        // Set only on success; payload keeps its earlier value when the fetch
                        // fails.
                        licenseFetchTask.payload = keySetId;
                    } catch (DrmSession.DrmSessionException e) {
                        // A license failure is recorded rather than thrown, so step 2 is still
                        // posted.
                        licenseFetchTask.result = e;
                        failed = true;
                    }
                } catch (Throwable t) {
                    // Any other throwable still releases the helper and posts step 3 to the main
                    // thread before being rethrown to the executor.
                    licenseHelper.release();
                    new Handler(Looper.getMainLooper()).post(new LicenseRequestTask(licenseFetchTask, 3));
                    throw t;
                }
                licenseHelper.release();
                // Step 1 reports the fetched license, step 2 the license error.
                new Handler(Looper.getMainLooper()).post(new LicenseRequestTask(licenseFetchTask, failed ? 2 : 1));
                return;
            }
            // Every non-zero step makes the same call; the outcome lies in the payload or result
            // field that step 0 set.
            case 1:
                DrmDownloadBinding.deliverResult(this.request);
                break;
            case 2:
                DrmDownloadBinding.deliverResult(this.request);
                break;

            default:
                DrmDownloadBinding.deliverResult(this.request);
                break;

        }
    }
}
