/*
 * A single Runnable serves four screens: target holds the screen and kind picks the branch. target
 * must have the type that the chosen branch casts to, or run throws ClassCastException. The two
 * player ticks read the current position and toggle views but do not reschedule themselves, so the
 * code that posts them must post them again. The trailer branch builds and stores one player per
 * screen.
 */
package com.google.firebase.installations;

import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import app.detail.ActivityHolder;
import app.player.TrailerPlayerHolder;

import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.player.PlayerActivity;
import com.selvoto.talkiesapp.player.VideoPlayerActivity;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;
import com.selvoto.talkiesapp.view.splash.SplashActivity;

/**
 * Main-thread jobs of the app's screens. kind 1: PlayerActivity's one-second tick (skip-intro
 * button during the intro, up-next card from the watch-next time on); 2: the same tick for
 * VideoPlayerActivity; 3: starts the detail screen's muted trailer preview; 4: the splash hand-off.
 */
public final class MainThreadJob implements Runnable {
    public final Object target;
    public final int kind;

    public MainThreadJob(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                PlayerActivity activity = (PlayerActivity) target;
                // When there is no player, the tick ends without changing any view.
                if (activity.player == null) {
                    return;
                }
                long position = activity.player.getCurrentPosition();
                // The intro window includes its start and excludes its end. For example, with an
                // intro from 5000 to 30000 ms, position 5000 shows the skip button and 30000 hides
                // it.
                boolean inIntro = position >= activity.introStartMillis && position < activity.introEndMillis;
                activity.getBinding().secondaryAction.setVisibility(inIntro ? View.VISIBLE : View.GONE);
                // A watch-next time of 0 or less disables the card. Once the position passes that
                // time, every later tick calls showNextEpisodeOverlay again, because nothing here
                // records that it already ran.
                if (activity.watchNextMillis > 0 && position >= activity.watchNextMillis && activity.nextEpisode != null) {
                    activity.showNextEpisodeOverlay();
                    activity.getBinding().nextEpisodeCard.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 2: {
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                if (activity.player == null) {
                    return;
                }
                long position = activity.player.getCurrentPosition();
                // Uses the same window as kind 1, with the start read through a getter and the end
                // read from a field.
                boolean inIntro = position >= activity.getIntroStartMs() && position < activity.introEndMs;
                activity.getBinding().skipButton.setVisibility(inIntro ? View.VISIBLE : View.GONE);
                // A getter value of 0 or less means there is no watch-next point. Past that point,
                // each tick calls updateTitleAndBanner and shows the controls again.
                if (activity.getWatchNextStartMs() > 0 && position >= activity.getWatchNextStartMs() && activity.currentEpisode != null) {
                    activity.updateTitleAndBanner();
                    activity.getBinding().controlsLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 3: {
                ContentDetailActivity activity = (ContentDetailActivity) target;
                ContentDetailModel detail = activity.contentDetail;
                // Returns without work when there is no detail, no trailer URL, no binding, or a
                // holder already exists. The last check keeps a repeated post from building a
                // second player.
                if (detail == null || detail.getTrailer() == null || activity.binding == null || activity.playerHolder != null) {
                    return;
                }
                TrailerPlayerHolder holder = new TrailerPlayerHolder(new ActivityHolder(activity));
                ExoPlayer player = new ExoPlayer.Builder(activity).build();
                holder.player = player;
                player.addListener(holder.playerStateListener);
                player.setVolume(0f);
                activity.binding.playerView.setPlayer(player);
                activity.binding.playerView.setVisibility(View.VISIBLE);
                activity.binding.bannerImage.setVisibility(View.GONE);
                player.setMediaItem(MediaItem.fromUri(detail.getTrailer()));
                player.prepare();
                player.setPlayWhenReady(true);
                // The holder is stored last, so the guard above finds a holder only once the
                // player is prepared and set to play.
                activity.playerHolder = holder;
                return;
            }
            // Every kind other than 1, 2 and 3 ends up here, not only 4.
            default:
                ((SplashActivity) target).navigateToNext();
        }
    }
}
