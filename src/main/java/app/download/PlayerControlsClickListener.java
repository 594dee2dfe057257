/*
 * Routes clicks on the video player's controls to a VideoPlayerActivity, with the action number
 * given at construction choosing one of six behaviours: show a video track dialog, close the
 * screen, cycle the resize mode, restart playback, hide the controls, or seek past the intro.
 * Every branch reads and writes fields of the activity itself, so the listener holds no state
 * beyond its action and target. Action 0 builds its dialog once and stores it in the activity's
 * loadingDialog field, so later clicks show that stored dialog.
 */
package app.download;

import android.app.Dialog;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.player.VideoPlayerActivity;

import java.util.Timer;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlsClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayerActivity activity;

    public PlayerControlsClickListener(VideoPlayerActivity videoPlayerActivity, int action) {
        this.action = action;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                // The dialog is built only while loadingDialog is null. Once it is stored, later
                // clicks skip straight to showing it and never rebuild it.
                if (videoPlayerActivity.loadingDialog == null) {
                    DefaultTrackSelector trackSelectorParameters = videoPlayerActivity.playerBuilder;
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelectorParameters != null ? trackSelectorParameters.getCurrentMappedTrackInfo() : null;
                    if (mappedTrackInfo != null) {
                        Integer videoRendererIndex = null;
                        // The loop does not stop at the first match, so the last non-empty video
                        // renderer (type 2) wins. For example, video renderers at 0 and 3 leave 3.
                        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
                            Intrinsics.checkNotNullExpressionValue(trackGroupArray, "getTrackGroups(...)");
                            if (trackGroupArray.length != 0 && 2 == mappedTrackInfo.getRendererType(rendererIndex)) {
                                videoRendererIndex = rendererIndex;
                            }
                        }
                        // With no mapped info or no non-empty video renderer, nothing is built and
                        // loadingDialog stays null, so the click shows nothing. The index serves
                        // only as a presence check, because the dialog targets C.TRACK_TYPE_VIDEO
                        // rather than that renderer.
                        if (videoRendererIndex != null) {
                            String string = videoPlayerActivity.getString(R.string.track_selection_title);
                            ExoPlayer player = videoPlayerActivity.player;
                            // Throws NullPointerException if the activity has no player at this
                            // point.
                            Intrinsics.checkNotNull(player);
                            TrackSelectionDialogBuilder dialogBuilder = new TrackSelectionDialogBuilder(videoPlayerActivity, string, player, C.TRACK_TYPE_VIDEO);
                            // With adaptive selections off, the dialog lets the user choose only
                            // one track per group.
                            dialogBuilder.setAllowAdaptiveSelections(false);
                            dialogBuilder.setTrackNameProvider(new TrackNameProvider(videoPlayerActivity, 1));
                            videoPlayerActivity.loadingDialog = dialogBuilder.build();
                        }
                    }
                }
                Dialog dialog = videoPlayerActivity.loadingDialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            case 1:
                videoPlayerActivity.closeWithoutResult();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                // retryCount works here as a three-step cycle. Step 0 goes to resize mode 3 (fill)
                // and sets step 1. Step 1 goes to mode 4 (zoom) and sets step 2. Step 2 returns to
                // mode 0 (fit) and sets step 0. Any other value leaves both the mode and the field
                // unchanged.
                int resizeState = videoPlayerActivity.retryCount;
                if (resizeState != 0) {
                    if (resizeState != 1) {
                        if (resizeState == 2) {
                            videoPlayerActivity.getBinding().playerView.setResizeMode(0);
                            videoPlayerActivity.retryCount = 0;
                            return;
                        }
                        return;
                    }
                    videoPlayerActivity.getBinding().playerView.setResizeMode(4);
                    videoPlayerActivity.retryCount = 2;
                    return;
                }
                videoPlayerActivity.getBinding().playerView.setResizeMode(3);
                videoPlayerActivity.retryCount = 1;
                return;
            case 3:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                videoPlayerActivity.restartPlayback();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                // A cancelled java.util.Timer cannot schedule tasks again, so the field is cleared
                // after cancelling to record that no timer exists.
                Timer timer = videoPlayerActivity.progressTimer;
                if (timer != null) {
                    timer.cancel();
                }
                videoPlayerActivity.progressTimer = null;
                // 8 is View.GONE, so the controls stop taking layout space as well as becoming
                // invisible.
                videoPlayerActivity.getBinding().controlsLayout.setVisibility(8);
                return;
            default:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                // With no player nothing happens. With a player, the seek to introEndMs runs only
                // when getIntroEndsAt() is non-null.
                if (videoPlayerActivity.player == null) {
                    return;
                }
                ContentDetailModel contentDetailModel = videoPlayerActivity.contentDetail;
                if (contentDetailModel != null && contentDetailModel.getIntroEndsAt() != null) {
                    ExoPlayer basePlayer = videoPlayerActivity.player;
                    if (basePlayer != null) {
                        basePlayer.seekTo(videoPlayerActivity.introEndMs);
                        return;
                    }
                }
                return;
        }
    }
}
