/*
 * Handles clicks on the player screen's controls, with type choosing the action on the shared
 * PlayerActivity. Type 0 opens a video track dialog, 1 goes back, 2 cycles the resize mode, 3
 * plays the next episode, 4 cancels the countdown timer and hides its view, and any other type
 * seeks past the intro. Each case reads and writes activity fields such as dialog, pendingIndex,
 * playerTimer and introEndMillis, so those fields carry state between clicks.
 */
package app.download;

import android.app.Dialog;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.player.PlayerActivity;

import java.util.Timer;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerClickListener implements View.OnClickListener {
    public final int type;
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Only whether this is null matters; it is set to the index of a video renderer that has
        // tracks.
        Integer videoRendererIndex = null;
        switch (this.type) {
            case 0: {
                // Throws NullPointerException if activity is null, as Kotlin's parameter checks do
                // in every case below.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                PlayerActivity playerActivity = this.activity;
                // The dialog is built once and cached on the activity, so later clicks reuse it
                // even if the tracks have changed since.
                if (playerActivity.dialog == null) {
                    ExoPlayer player = playerActivity.player;
                    TrackSelector trackSelector;
                    // Each step yields null when the player, a mapping selector or current track
                    // info is missing, and then no dialog is built.
                    if (player != null) {
                        trackSelector = player.getTrackSelector();
                    } else {
                        trackSelector = null;
                    }
                    MappingTrackSelector mappingSelector;
                    if (trackSelector instanceof MappingTrackSelector) {
                        mappingSelector = (MappingTrackSelector) trackSelector;
                    } else {
                        mappingSelector = null;
                    }
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
                    if (mappingSelector != null) {
                        mappedTrackInfo = mappingSelector.getCurrentMappedTrackInfo();
                    } else {
                        mappedTrackInfo = null;
                    }
                    if (mappedTrackInfo != null) {
                        // Scans every renderer, and a later match overwrites the index, so the
                        // last video renderer with groups wins.
                        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                            Intrinsics.checkNotNullExpressionValue(trackGroups, "getTrackGroups(...)");
                            // Renderer type 2 is video.
                            if (trackGroups.length != 0 && 2 == mappedTrackInfo.getRendererType(rendererIndex)) {
                                videoRendererIndex = rendererIndex;
                            }
                        }
                        if (videoRendererIndex != null) {
                            String title = playerActivity.getString(R.string.track_selection_title);
                            ExoPlayer currentPlayer = playerActivity.player;
                            Intrinsics.checkNotNull(currentPlayer);
                            // This builder reads the video track groups from the player itself,
                            // not from the mapped info found above.
                            TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(playerActivity, title, currentPlayer, C.TRACK_TYPE_VIDEO);
                            builder.setAllowAdaptiveSelections(false);
                            builder.setTrackNameProvider(new TrackNameProvider(playerActivity, 0));
                            playerActivity.dialog = builder.build();
                        }
                    }
                }
                // Shows either the dialog built just now or the cached one; with neither, the
                // click does nothing.
                Dialog dialog = playerActivity.dialog;
                if (dialog != null) {
                    dialog.show();
                }
                break;
            }
            case 1:
                PlayerActivity.handleBackPressed(this.activity);
                break;
            case 2: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                PlayerActivity playerActivity = this.activity;
                // pendingIndex cycles 0, 1, 2 and back to 0, setting resize modes 3, 4 and 0 in
                // turn. For example, at 1 a click sets mode 4 and stores 2; any other value
                // changes nothing.
                int resizeState = playerActivity.pendingIndex;
                if (resizeState == 0) {
                    playerActivity.getBinding().playerView.setResizeMode(3);
                    this.activity.pendingIndex = 1;
                } else if (resizeState == 1) {
                    playerActivity.getBinding().playerView.setResizeMode(4);
                    this.activity.pendingIndex = 2;
                } else if (resizeState == 2) {
                    playerActivity.getBinding().playerView.setResizeMode(0);
                    this.activity.pendingIndex = 0;
                }
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.playNextEpisode();
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                PlayerActivity playerActivity = this.activity;
                // The timer is cancelled and the field nulled. 8 is View.GONE, so the countdown
                // view is hidden and takes no layout space.
                Timer timer = playerActivity.playerTimer;
                if (timer != null) {
                    timer.cancel();
                }
                playerActivity.playerTimer = null;
                playerActivity.getBinding().countdownView.setVisibility(8);
                break;
            }
            default: {
                // Seeks only when a player exists and the content detail has an intro end; the
                // target is the precomputed introEndMillis, not introEndsAt itself.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (this.activity.player != null) {
                    ContentDetailModel contentDetailModel = this.activity.contentDetail;
                    if (contentDetailModel != null && contentDetailModel.getIntroEndsAt() != null) {
                        ExoPlayer player = this.activity.player;
                        if (player != null) {
                            player.seekTo(this.activity.introEndMillis);
                        }
                    }
                }
                break;
            }
        }
    }
}
