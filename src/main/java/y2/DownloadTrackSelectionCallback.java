/*
 * When the user confirms tracks in a media3 track-selection dialog, the chosen overrides become
 * TrackSelectionParameters and are applied to every period of the tracker's DownloadHelper. The
 * tracker then builds a DownloadRequest from those selections and sends it to DemoDownloadService
 * as an add-download intent. The switch has only a default branch, so every kind runs this body.
 */
package y2;

import android.content.Context;
import android.content.Intent;

import androidx.media3.common.C;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import app.download.DownloadTracker;

import com.selvoto.talkiesapp.player.DemoDownloadService;

import java.util.Map;

/**
 * Track dialog callbacks; kind picks the body. 29: the download dialog of a DownloadTracker.
 */
public final class DownloadTrackSelectionCallback implements TrackSelectionDialogBuilder.DialogCallback {
    public final Object owner;
    public final int kind;

    public DownloadTrackSelectionCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onTracksSelected(boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
        switch (kind) {
            default: {
                DownloadTracker tracker = (DownloadTracker) owner;
                DownloadHelper helper = tracker.source;
                Context context = (Context) tracker.host.b;
                // The chosen video tracks replace the helper's default selection in every period.
                TrackSelectionParameters.Builder builder = DownloadHelper.getDefaultTrackSelectorParameters(context).buildUpon();
                // If isDisabled is true, all video tracks are turned off, so no video is
                // downloaded.
                builder.setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, isDisabled);
                // Only the map's values are used, since each override already names its own track
                // group.
                for (TrackSelectionOverride override : overrides.values()) {
                    builder.addOverride(override);
                }
                TrackSelectionParameters parameters = builder.build();
                // Runs once per period; a single-period item takes exactly one pass.
                for (int periodIndex = 0; periodIndex < helper.getPeriodCount(); periodIndex++) {
                    helper.clearTrackSelections(periodIndex);
                    helper.addTrackSelection(periodIndex, parameters);
                }
                DownloadRequest request = tracker.buildDownloadRequest();
                if (request.streamKeys.isEmpty()) {
                    // Nothing was selected, so there is nothing to download.
                    return;
                }
                // These are DownloadService's add action and extras: the request, a non-foreground
                // start, and stop reason 0 (none), so the download may begin at once.
                context.startService(new Intent(context, DemoDownloadService.class).setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD").putExtra("foreground", false).putExtra("download_request", request).putExtra("stop_reason", 0));
                // Released once its selections have been captured in the request that was sent.
                helper.release();
            }
        }
    }
}
