/*
 * Binds the video player screen: the player view, an up-next card with its title text, and two
 * action buttons. inflate looks the views up with findViewById and passes them to the constructor.
 * It then fills the three mutable alias fields from the final ones.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.selvoto.talkiesapp.R;

public final class VideoControlsBinding {
    public final RelativeLayout controlsLayout;
    public final Button overlayButton;
    public final Button skipButton;
    public final RelativeLayout playerLayout;

    public final TextView timeView;

    public final PlayerView playerView;

    /** The root (layout activity_video_player); timerOverlay is the up-next card, playButton the first button. */
    public RelativeLayout overlayLayout;
    public RelativeLayout timerOverlay;
    public Button playButton;

    public static VideoControlsBinding inflate(LayoutInflater inflater) {
        // A null parent means the layout is inflated standalone with no parent layout parameters;
        // the root is later cast to RelativeLayout.
        View root = inflater.inflate(R.layout.activity_video_player, null, false);
        // Positional mapping: primary_action becomes overlayButton, secondary_action skipButton,
        // up_next_card controlsLayout, the root playerLayout, up_next_title timeView, and
        // video_player_view playerView.
        VideoControlsBinding binding = new VideoControlsBinding(root.findViewById(R.id.primary_action),
                root.findViewById(R.id.secondary_action), root.findViewById(R.id.up_next_card), (RelativeLayout) root,
                root.findViewById(R.id.up_next_title), root.findViewById(R.id.video_player_view));
        binding.overlayLayout = (RelativeLayout) root;
        binding.timerOverlay = binding.controlsLayout;
        binding.playButton = binding.overlayButton;
        return binding;
    }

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
