/*
 * Holds the player screen's views as plain final fields for PlayerActivity and its listeners to
 * reach. Unlike the other bindings here it does not implement ViewBinding, so callers read the
 * root from the root field. The constructor takes six views and fills seven fields.
 */
package app.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

/**
 * Views of the player screen (layout 0x7f0d00f2) that PlayerActivity uses: the player, the
 * next-episode card and its two buttons.
 */
public final class PlayerActivityBinding {
    public final Button primaryAction;
    public final Button secondaryAction;
    public final RelativeLayout root;
    public final RelativeLayout nextEpisodeCard;
    /** The up-next card again, under the name PlayerClickListener reads. */
    public final RelativeLayout countdownView;
    public final TextView nextEpisodeTitle;
    public final PlayerView playerView;

    public PlayerActivityBinding(Button primaryAction, Button secondaryAction, RelativeLayout root,
            RelativeLayout nextEpisodeCard, TextView nextEpisodeTitle, PlayerView playerView) {
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.root = root;
        this.nextEpisodeCard = nextEpisodeCard;
        // Both names point at one view, so hiding or showing the card through either one is seen
        // through the other.
        this.countdownView = nextEpisodeCard;
        this.nextEpisodeTitle = nextEpisodeTitle;
        this.playerView = playerView;
    }
}
