package app.download;

import A0.x_2;

import com.selvoto.talkiesapp.player.PlayerActivity;

/**
 * Holds the player activity. It overrides none of x_2's methods.
 */
public final class PlaybackControlListener implements x_2 {

    public final PlayerActivity activity;

    public PlaybackControlListener(PlayerActivity activity) {
        this.activity = activity;
    }

}
