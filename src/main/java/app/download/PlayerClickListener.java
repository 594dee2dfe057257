package app.download;

import J0.F_2;

import X0.k0_2;

import a1.v_2;

import android.app.Dialog;
import android.view.View;

import androidx.media3.ui.V_2;

import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.player.PlayerActivity;

import java.util.Timer;

public final class PlayerClickListener implements View.OnClickListener {
    public final int type;
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Used only to mark whether a video renderer with tracks exists.
        Integer videoRendererIndex = null;
        switch (this.type) {
            case 0: {
                int i9 = PlayerActivity.DEFAULT_INDEX;
                M3.b_2.s(this.activity, "this$0");
                PlayerActivity playerActivity = this.activity;
                // The dialog is built once and then reused on later clicks.
                if (playerActivity.dialog == null) {
                    F_2 player = playerActivity.player;
                    v_2 trackSelector;
                    if (player != null) {
                        player.g0();
                        trackSelector = player.h;
                    } else {
                        trackSelector = null;
                    }
                    a1.p_2 mappingSelector;
                    if (trackSelector instanceof a1.p_2) {
                        mappingSelector = (a1.p_2) trackSelector;
                    } else {
                        mappingSelector = null;
                    }
                    a1.u_2 mappedTrackInfo;
                    if (mappingSelector != null) {
                        mappedTrackInfo = mappingSelector.c;
                    } else {
                        mappedTrackInfo = null;
                    }
                    if (mappedTrackInfo != null) {
                        // If several renderers qualify, the last matching index is kept.
                        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.a; rendererIndex++) {
                            k0_2 trackGroups = mappedTrackInfo.c[rendererIndex];
                            M3.b_2.r(trackGroups, "getTrackGroups(...)");
                            // Renderer type 2 is video.
                            if (trackGroups.a != 0 && 2 == mappedTrackInfo.b[rendererIndex]) {
                                videoRendererIndex = rendererIndex;
                            }
                        }
                        // With no video renderer the dialog stays null, and the click shows
                        // nothing.
                        if (videoRendererIndex != null) {
                            String title = playerActivity.getString(2131886568);
                            F_2 currentPlayer = playerActivity.player;
                            M3.b_2.p(currentPlayer);
                            V_2 builder = new V_2(playerActivity, title, currentPlayer);
                            builder.f = false;
                            builder.g = new TrackNameProvider(playerActivity, 0);
                            playerActivity.dialog = builder.a();
                        }
                    }
                }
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
                int i12 = PlayerActivity.DEFAULT_INDEX;
                M3.b_2.s(this.activity, "this$0");
                PlayerActivity playerActivity = this.activity;
                // Each click moves to the next of three states, 0 → 1 → 2 → 0. The view's resize
                // modes go fill (3), zoom (4), then fit (0).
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
                int i14 = PlayerActivity.DEFAULT_INDEX;
                M3.b_2.s(this.activity, "this$0");
                this.activity.playNextEpisode();
                break;
            }
            case 4: {
                int i15 = PlayerActivity.DEFAULT_INDEX;
                M3.b_2.s(this.activity, "this$0");
                PlayerActivity playerActivity = this.activity;
                Timer timer = playerActivity.playerTimer;
                if (timer != null) {
                    timer.cancel();
                }
                // Cleared after cancelling, so a later countdown must create a new timer. The
                // countdown view is hidden (GONE).
                playerActivity.playerTimer = null;
                playerActivity.getBinding().countdownView.setVisibility(8);
                break;
            }
            default: {
                int i16 = PlayerActivity.DEFAULT_INDEX;
                M3.b_2.s(this.activity, "this$0");
                if (this.activity.player != null) {
                    ContentDetailModel contentDetailModel = this.activity.contentDetail;
                    // Acts only when both a player exists and the content has an intro end.
                    if (contentDetailModel != null && contentDetailModel.getIntroEndsAt() != null) {
                        A0.k_2 player = this.activity.player;
                        if (player != null) {
                            player.i(5, this.activity.introEndMillis);
                        }
                    }
                }
                break;
            }
        }
    }
}
