package app.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

public final class VideoControlsBinding {
    public final RelativeLayout controlsLayout;
    public final Button overlayButton;
    public final Button skipButton;
    public final RelativeLayout playerLayout;

    public final TextView timeView;

    public final PlayerView playerView;

    /**
     * Arguments are ordered differently from the fields: the two buttons come first, and
     * controlsLayout is the third argument.
     */
    public VideoControlsBinding(Button overlayButton, Button skipButton, RelativeLayout controlsLayout,
            RelativeLayout playerLayout, TextView timeView, PlayerView playerView) {
        this.controlsLayout = controlsLayout;
        this.overlayButton = overlayButton;
        this.skipButton = skipButton;
        this.playerLayout = playerLayout;
        this.timeView = timeView;
        this.playerView = playerView;
    }
}
