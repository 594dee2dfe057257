/*
 * Labels video tracks in track-selection dialogs by their height for two player activities chosen
 * by type: 0 expects a PlayerActivity, and any other value a VideoPlayerActivity.
 */
package app.download;

import android.content.Context;

import androidx.media3.common.Format;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.player.PlayerActivity;
import com.selvoto.talkiesapp.player.VideoPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TrackNameProvider implements androidx.media3.ui.TrackNameProvider {
    public final int type;
    public final BaseActivity activity;

    public TrackNameProvider(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // androidx.media3.ui.TrackNameProvider
    public final String getTrackName(Format format) {
        int type = this.type;
        BaseActivity activity = this.activity;
        // The cast in each case throws ClassCastException if the activity is another BaseActivity
        // subclass.
        switch (type) {
            case 0: {
                Context context = (PlayerActivity) activity;
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(format, "it");
                // The label is the string resource filled in with the format's height.
                return context.getString(R.string.track_height, Integer.valueOf(format.height));
            }
            default: {
                Context context = (VideoPlayerActivity) activity;
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(format, "it");
                // Gives the same label as case 0. A format with no known height passes
                // Format.NO_VALUE, so the label shows -1.
                return context.getString(R.string.track_height, Integer.valueOf(format.height));
            }
        }
    }
}
