package app.download;

import android.util.Pair;

import androidx.media3.common.ErrorMessageProvider;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.player.PlayerActivity;

/**
 * Holds the player activity and gives the player view the message for a playback error.
 */
public final class PlaybackControlListener implements ErrorMessageProvider<PlaybackException> {

    public final PlayerActivity activity;

    public PlaybackControlListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Pair<Integer, String> getErrorMessage(PlaybackException e) {
        String errorString = activity.getString(R.string.error_generic);
        Throwable cause = e.getCause();
        if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
            // A decoder that could not start is named, when it is known.
            MediaCodecRenderer.DecoderInitializationException decoderException = (MediaCodecRenderer.DecoderInitializationException) cause;
            if (decoderException.codecInfo != null) {
                errorString = activity.getString(R.string.error_instantiating_decoder, decoderException.codecInfo.name);
            }
        }
        return Pair.create(0, errorString);
    }
}
