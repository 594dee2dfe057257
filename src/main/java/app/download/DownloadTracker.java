package app.download;

import A0.A_2;
import A0.M_2;
import A0.Q_2;
import A0.q0_2;
import A0.v_2;
import A0.w_2;
import A0.x0_2;
import A0.y0_2;

import D0.J_2;

import K3.O_2;
import K3.T_2;
import K3.z0_2;

import X0.k0_2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.widget.B1_2;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.ui.V_2;

import app.databinding.DrmDownloadBinding;

import com.google.gson.Gson;
import com.selvoto.talkiesapp.model.DownloadModel;
import com.selvoto.talkiesapp.player.DemoDownloadService;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;

import h.N_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Tracks one download for one helper (source). Dismissing the track dialog, or starting a
 * download, ends with source.c().
 */
public final class DownloadTracker implements DialogInterface.OnDismissListener {

    public final B1_2 host;

    public final DownloadModel model;

    public Dialog dialog;

    public DrmDownloadBinding keyRequest;

    public final V0.i_2 source;

    public final Context context;
    public final Q_2 manager;

    public DownloadTracker(B1_2 host, ContentDetailActivity context, V0.i_2 cache, Q_2 mediaItem, DownloadModel model) {
        this.host = host;
        this.context = context;
        this.source = cache;
        this.manager = mediaItem;
        this.model = model;
        // Only one tracker may bind to a helper. A second tracker on the same helper fails this
        // check before it replaces cache.i.
        DownloadUtils.checkState(cache.i == null);
        cache.i = this;
        X0.a_2 manifest = cache.b;
        // With the manifest already loaded, cache.j is built right away. Otherwise the work is
        // posted to cache.f to run later.
        if (manifest != null) {
            cache.j = new V0.h_2(manifest, cache);
        } else {
            cache.f.post(new N_2(13, cache, this));
        }
    }

    public final V0.q_2 buildDownloadRequest() {
        Gson gson = new Gson();
        DownloadModel downloadModel = this.model;
        String slug = downloadModel.getSlug();
        // The slug becomes the request id, so a null slug throws here before any request is built.
        Objects.requireNonNull(slug);
        // The whole model is serialized to JSON and carried as the request's data bytes.
        String json = gson.toJson(downloadModel);
        int sdkInt = J_2.a;
        byte[] bytes = json.getBytes(J3.f_2.c);
        V0.i_2 helper = this.source;
        M_2 localConfiguration = helper.a;
        Uri uri = localConfiguration.a;
        byte[] keySetId = null;
        A0.J_2 drmConfiguration = localConfiguration.c;
        if (drmConfiguration != null) {
            byte[] storedKeySetId = drmConfiguration.h;
            if (storedKeySetId != null) {
                // The key set id is copied, so later changes to the configuration's array do not
                // reach the request.
                keySetId = Arrays.copyOf(storedKeySetId, storedKeySetId.length);
            }
        }
        X0.a_2 mediaSource = helper.b;
        String mimeType = localConfiguration.b;
        String customCacheKey = localConfiguration.f;
        // Without a media source there is no track selection to turn into stream keys.
        if (mediaSource == null) {
            O_2 empty = T_2.b;
            return new V0.q_2(slug, uri, mimeType, z0_2.e, keySetId, customCacheKey, bytes);
        }
        helper.b();
        ArrayList streamKeys = new ArrayList();
        ArrayList selections = new ArrayList();
        int length = helper.m.length;
        for (int periodIndex = 0; periodIndex < length; periodIndex++) {
            // Cleared for each period, so a period's stream keys come only from its own renderers'
            // selections.
            selections.clear();
            int length2 = helper.m[periodIndex].length;
            for (int rendererIndex = 0; rendererIndex < length2; rendererIndex++) {
                selections.addAll(helper.m[periodIndex][rendererIndex]);
            }
            streamKeys.addAll(helper.j.w[periodIndex].u(selections));
        }
        return new V0.q_2(slug, uri, mimeType, streamKeys, keySetId, customCacheKey, bytes);
    }

    /**
     * Shows the track dialog when the first period has a supported track type. Otherwise it queues
     * a download of the whole stream.
     */
    public final void showTrackSelectionOrDownload(V0.i_2 mappedTrackInfo) {
        int periodCount;
        if (mappedTrackInfo.b == null) {
            periodCount = 0;
        } else {
            mappedTrackInfo.b();
            periodCount = mappedTrackInfo.k.length;
        }
        B1_2 host = this.host;
        V0.i_2 source = this.source;
        if (periodCount == 0) {
            D0.r_2.b("DownloadTracker", "No periods found. Downloading entire stream.");
            // The request is built before source.c(), so it reads the helper's state as it was.
            V0.q_2 request = buildDownloadRequest();
            Context context = (Context) host.b;
            HashMap map = DownloadService.x;
            // The download is added with stop reason 0 and without starting the service in the
            // foreground.
            context.startService(new Intent(context, DemoDownloadService.class).setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD").putExtra("foreground", false).putExtra("download_request", request).putExtra("stop_reason", 0));
            source.c();
            return;
        }
        source.b();
        // Only the first period's tracks decide whether the dialog is shown.
        y0_2 tracks = com.bumptech.glide.d_2.f(source.l[0], source.n[0]);
        z0_2 supportedTypes = SupportedTracks.TYPES;
        T_2 groups = tracks.a;
        K3.a_2 iterator = groups.listIterator(0);
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            // Any supported type opens the dialog, but the dialog lists only video groups. That
            // list can be empty.
            if (SupportedTracks.TYPES.contains(((x0_2) iterator.next()).b.c)) {
                ArrayList videoGroups = new ArrayList();
                K3.a_2 iterator2 = groups.listIterator(0);
                while (true) {
                    if (iterator2.hasNext()) {
                        x0_2 group = (x0_2) iterator2.next();
                        // Track type 2 is video.
                        if (group.b.c == 2) {
                            videoGroups.add(group);
                        }
                    } else {
                        String string = ((Context) host.b).getString(2131886568);
                        y2.a_2 callback = new y2.a_2(this, 29);
                        Context context2 = this.context;
                        V_2 builder = new V_2(context2, string, videoGroups, callback);
                        builder.f = false;
                        builder.e = 2131952352;
                        builder.g = new androidx.media3.ui.e_2(this);
                        // Kept so onDismiss can clear it. The dismiss path also calls source.c().
                        this.dialog = builder.a();
                        Dialog dialog = this.dialog;
                        dialog.show();
                        return;
                    }
                }
            }
        }
        // Reached when no group in the first period has a supported type.
        D0.r_2.b("DownloadTracker", "No dialog content. Downloading entire stream.");
        V0.q_2 request = buildDownloadRequest();
        Context context = (Context) host.b;
        HashMap map2 = DownloadService.x;
        context.startService(new Intent(context, DemoDownloadService.class).setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD").putExtra("foreground", false).putExtra("download_request", request).putExtra("stop_reason", 0));
        source.c();
    }

    /**
     * Finds the first track, across all periods, renderers and groups, whose format carries DRM
     * init data. If none does, it takes the ordinary download path.
     */
    public final void startDrmDownload(V0.i_2 source) {
        A_2 format;
        int periodIndex = 0;
        loop0: while (true) {
            int periodCount;
            if (source.b == null) {
                periodCount = 0;
            } else {
                source.b();
                periodCount = source.k.length;
            }
            if (periodIndex >= periodCount) {
                format = null;
                break;
            }
            source.b();
            a1.u_2 mappedTrackInfo = source.l[periodIndex];
            int rendererCount = mappedTrackInfo.a;
            for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                k0_2 trackGroups = mappedTrackInfo.c[rendererIndex];
                for (int groupIndex = 0; groupIndex < trackGroups.a; groupIndex++) {
                    q0_2 trackGroup = trackGroups.a(groupIndex);
                    int trackCount = trackGroup.a;
                    for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                        format = trackGroup.d[trackIndex];
                        if (format.C != null) {
                            break loop0;
                        }
                    }
                }
            }
            periodIndex++;
        }
        if (format == null) {
            showTrackSelectionOrDownload(source);
            return;
        }
        int sdkInt = J_2.a;
        B1_2 host = this.host;
        // Offline DRM needs API 18 or later. On older versions the user is told, and nothing is
        // downloaded.
        if (sdkInt < 18) {
            Toast.makeText((Context) host.b, 2131886263, 1).show();
            D0.r_2.c("DownloadTracker", "Downloading DRM protected content is not supported on API versions below 18");
            return;
        }
        // The offline license can only be fetched when the scheme data is in the manifest.
        int schemeIndex = 0;
        while (true) {
            w_2 drmInitData = format.C;
            // Also reached at once when the init data lists no schemes.
            if (schemeIndex >= drmInitData.d) {
                Toast.makeText((Context) host.b, 2131886242, 1).show();
                D0.r_2.c("DownloadTracker", "Downloading content where DRM scheme data is not located in the manifest is not supported");
                return;
            }
            v_2 schemeData = drmInitData.a[schemeIndex];
            // Takes the first scheme that matches the UUID A0.p_2.d and passes b(). Later schemes
            // are not tried.
            if (schemeData.c(A0.p_2.d) && schemeData.b()) {
                DrmDownloadBinding downloadBinding = new DrmDownloadBinding(format, manager.b.c, (G0.g_2) host.c, this, source);
                this.keyRequest = downloadBinding;
                // The license is fetched off the main thread. The future is kept on the binding.
                downloadBinding.future = ((ExecutorService) downloadBinding.executor).submit(new app.download.LicenseRequestTask(downloadBinding, 0));
                return;
            }
            schemeIndex++;
        }
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.dialog = null;
        this.source.c();
    }
}
