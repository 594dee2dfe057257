/*
 * Turns a prepared DownloadHelper into a queued download, first fetching an offline DRM license
 * when a track needs one. The constructor starts preparation, and onPrepared hands the helper to
 * startDrmDownload. That method either goes straight to showTrackSelectionOrDownload or starts a
 * license fetch on a worker; onLicenseFetched then stores the key set id and takes the same path.
 * That path either starts DemoDownloadService with a request from buildDownloadRequest and
 * releases the helper, or shows a video track dialog. The fields keySetId, keyRequest and dialog
 * hold the state passed between these steps.
 */
package app.download;

import androidx.media3.common.C;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableIterator;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.widget.DownloadTrackerOrBinding;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import app.databinding.DrmDownloadBinding;

import com.google.gson.Gson;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.DownloadModel;
import com.selvoto.talkiesapp.player.DemoDownloadService;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Receives the helper's prepare callbacks and the track dialog's dismiss event; each instance is
 * tied to one helper, one media item and one model through final fields.
 */
public final class DownloadTracker implements DialogInterface.OnDismissListener, DownloadHelper.Callback {

    public final DownloadTrackerOrBinding host;

    /**
     * Serialized to JSON as the request's data, and its slug becomes the download id.
     */
    public final DownloadModel model;

    public Dialog dialog;

    /**
     * Created only for DRM content; its payload field carries the fetched key set id into
     * onLicenseFetched.
     */
    public DrmDownloadBinding keyRequest;

    public final DownloadHelper source;

    /**
     * Null until a license is fetched. Once set, it takes precedence over the key set id stored in
     * the media item's DRM configuration.
     */
    public byte[] keySetId;

    public final Context context;
    /**
     * Its localConfiguration must be non-null, because buildDownloadRequest and startDrmDownload
     * read it without a check.
     */
    public final MediaItem mediaItem;

    public DownloadTracker(DownloadTrackerOrBinding host, ContentDetailActivity context, DownloadHelper helper, MediaItem mediaItem, DownloadModel model) {
        this.host = host;
        this.context = context;
        this.source = helper;
        this.mediaItem = mediaItem;
        this.model = model;
        // Only one tracker may bind to a helper: prepare throws when a callback is already set.
        helper.prepare(this);
    }

    @Override
    public final void onPrepared(DownloadHelper helper, boolean tracksInfoAvailable) {
        // The tracksInfoAvailable flag is not checked; startDrmDownload reads each period's mapped
        // track info directly.
        startDrmDownload(helper);
    }

    @Override
    public final void onPrepareError(DownloadHelper helper, java.io.IOException e) {
        // Duration 1 is Toast.LENGTH_LONG; the cause goes only to the log.
        Toast.makeText((Context) host.b, R.string.download_start_error, 1).show();
        Log.e("DownloadTracker", "Failed to start download", e);
    }

    /** Called once the offline license is in keyRequest.payload. */
    public final void onLicenseFetched(DownloadHelper helper) {
        // Overwrites any earlier key set id, so the request built next carries this license.
        this.keySetId = (byte[]) keyRequest.payload;
        showTrackSelectionOrDownload(helper);
    }

    /**
     * Builds the request with the model's slug as id and its UTF-8 JSON as data; a null slug
     * throws NullPointerException before anything else. Without a fetched license it falls back to
     * the configuration's stored key set id. For example, no fetch plus a stored id gives a
     * request carrying a copy of that id, and with neither the helper's request is returned as is.
     */
    public final DownloadRequest buildDownloadRequest() {
        Gson gson = new Gson();
        DownloadModel downloadModel = this.model;
        String slug = downloadModel.getSlug();
        Objects.requireNonNull(slug);
        String json = gson.toJson(downloadModel);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        DownloadHelper helper = this.source;
        MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
        byte[] keySetId = this.keySetId;
        MediaItem.DrmConfiguration drmConfiguration = localConfiguration.drmConfiguration;
        // Arrays.copyOf keeps the request from sharing the configuration's array.
        if (keySetId == null && drmConfiguration != null) {
            byte[] storedKeySetId = drmConfiguration.getKeySetId();
            if (storedKeySetId != null) {
                keySetId = Arrays.copyOf(storedKeySetId, storedKeySetId.length);
            }
        }
        // The helper adds uri, mime type, custom cache key and the stream keys of the selected
        // tracks (none without a media source); the offline license, if any, replaces its key set id.
        DownloadRequest request = helper.getDownloadRequest(slug, bytes);
        return keySetId == null ? request : request.copyWithKeySetId(keySetId);
    }

    /**
     * Looks only at the first period. With no periods, or with no group whose type is in
     * TrackSelectionFragment.TAB_TYPES, the whole stream is queued at once; otherwise a dialog
     * over that period's video groups is shown instead.
     */
    public final void showTrackSelectionOrDownload(DownloadHelper mappedTrackInfo) {
        int periodCount = mappedTrackInfo.getPeriodCount();
        DownloadTrackerOrBinding host = this.host;
        DownloadHelper source = this.source;
        if (periodCount == 0) {
            Log.d("DownloadTracker", "No periods found. Downloading entire stream.");
            // The request is built before source.release(), so it reads the helper's state as it was.
            DownloadRequest request = buildDownloadRequest();
            Context context = (Context) host.b;
            // Sends an ADD_DOWNLOAD intent to DemoDownloadService, not in the foreground and with
            // stop reason 0; the same intent is built again below.
            context.startService(new Intent(context, DemoDownloadService.class).setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD").putExtra("foreground", false).putExtra("download_request", request).putExtra("stop_reason", 0));
            source.release();
            return;
        }
        Tracks tracks = source.getTracks(0);
        ImmutableList<Integer> supportedTypes = TrackSelectionFragment.TAB_TYPES;
        ImmutableList<Tracks.Group> groups = tracks.getGroups();
        // This outer scan only decides whether a dialog is needed and stops at the first supported
        // group.
        UnmodifiableIterator<Tracks.Group> iterator = groups.listIterator(0);
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            if (supportedTypes.contains(iterator.next().getType())) {
                // Only video groups are offered, whatever type matched above, so this list may be
                // empty.
                ArrayList<Tracks.Group> videoGroups = new ArrayList<>();
                UnmodifiableIterator<Tracks.Group> iterator2 = groups.listIterator(0);
                while (true) {
                    if (iterator2.hasNext()) {
                        Tracks.Group group = iterator2.next();
                        // Track type 2 is video.
                        if (group.getType() == 2) {
                            videoGroups.add(group);
                        }
                    } else {
                        String string = ((Context) host.b).getString(R.string.track_selection_title);
                        y2.DownloadTrackSelectionCallback callback = new y2.DownloadTrackSelectionCallback(this, 29);
                        Context context2 = this.context;
                        TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(context2, string, videoGroups, callback);
                        // With adaptive selections off, the user picks a single track.
                        builder.setAllowAdaptiveSelections(false);
                        builder.setTheme(R.style.TrackSelectionDialogThemeOverlay);
                        builder.setTrackNameProvider(new androidx.media3.ui.DownloadTrackNameProvider(this));
                        // Kept so onDismiss can clear it. The dismiss path also calls source.release().
                        this.dialog = builder.build();
                        this.dialog.setOnDismissListener(this);
                        Dialog dialog = this.dialog;
                        dialog.show();
                        return;
                    }
                }
            }
        }
        // Reached only when no group's type is supported.
        Log.d("DownloadTracker", "No dialog content. Downloading entire stream.");
        DownloadRequest request = buildDownloadRequest();
        Context context = (Context) host.b;
        context.startService(new Intent(context, DemoDownloadService.class).setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD").putExtra("foreground", false).putExtra("download_request", request).putExtra("stop_reason", 0));
        source.release();
    }

    /**
     * Scans periods, renderers, groups and tracks in order and stops at the first format with DRM
     * init data. Without such a format it moves on to track selection. With one, it needs API 18
     * or higher and a scheme matching C.WIDEVINE_UUID that has data; otherwise it shows a toast
     * and returns.
     */
    public final void startDrmDownload(DownloadHelper source) {
        Format format;
        int periodIndex = 0;
        loop0: while (true) {
            int periodCount = source.getPeriodCount();
            if (periodIndex >= periodCount) {
                format = null;
                break;
            }
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = source.getMappedTrackInfo(periodIndex);
            int rendererCount = mappedTrackInfo.getRendererCount();
            for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                    TrackGroup trackGroup = trackGroups.get(groupIndex);
                    int trackCount = trackGroup.length;
                    for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                        format = trackGroup.getFormat(trackIndex);
                        if (format.drmInitData != null) {
                            break loop0;
                        }
                    }
                }
            }
            periodIndex++;
        }
        // Here format is null only when every period was scanned without finding a DRM track;
        // otherwise its drmInitData is non-null.
        if (format == null) {
            showTrackSelectionOrDownload(source);
            return;
        }
        int sdkInt = Util.SDK_INT;
        DownloadTrackerOrBinding host = this.host;
        if (sdkInt < 18) {
            Toast.makeText((Context) host.b, R.string.download_drm_unsupported, 1).show();
            Log.e("DownloadTracker", "Downloading DRM protected content is not supported on API versions below 18");
            return;
        }
        // The offline license can only be fetched when the scheme data is in the manifest.
        int schemeIndex = 0;
        while (true) {
            DrmInitData drmInitData = format.drmInitData;
            if (schemeIndex >= drmInitData.schemeDataCount) {
                Toast.makeText((Context) host.b, R.string.download_start_error_offline_license, 1).show();
                Log.e("DownloadTracker", "Downloading content where DRM scheme data is not located in the manifest is not supported");
                return;
            }
            DrmInitData.SchemeData schemeData = drmInitData.get(schemeIndex);
            // Takes the first scheme that matches the Widevine UUID and has data. Later schemes
            // are not tried.
            if (schemeData.matches(C.WIDEVINE_UUID) && schemeData.hasData()) {
                // The binding keeps the format and the DRM configuration that LicenseRequestTask
                // step 0 reads back from it.
                DrmDownloadBinding downloadBinding = new DrmDownloadBinding(format, mediaItem.localConfiguration.drmConfiguration, (DataSource.Factory) host.c, this, source);
                this.keyRequest = downloadBinding;
                // Step 0 runs on the binding's worker executor, and the returned Future is kept in
                // extra.
                downloadBinding.extra = ((ExecutorService) downloadBinding.worker).submit(new app.download.LicenseRequestTask(downloadBinding, 0));
                return;
            }
            schemeIndex++;
        }
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.dialog = null;
        this.source.release();
    }
}
