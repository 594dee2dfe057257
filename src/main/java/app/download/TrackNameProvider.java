package app.download;

import android.content.Context;

import androidx.media3.common.Format;

import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.player.PlayerActivity;
import com.selvoto.talkiesapp.player.VideoPlayerActivity;

/**
 * Type 0 expects a PlayerActivity, and any other type expects a VideoPlayerActivity. A mismatched
 * activity fails the cast.
 */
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
        switch (type) {
            case 0: {
                Context context = (PlayerActivity) activity;
                M3.b_2.s(context, "this$0");
                M3.b_2.s(format, "it");
                // The label is the string resource filled in with the format's height.
                return context.getString(2131886314, Integer.valueOf(format.height));
            }
            default: {
                Context context = (VideoPlayerActivity) activity;
                M3.b_2.s(context, "this$0");
                M3.b_2.s(format, "it");
                return context.getString(2131886314, Integer.valueOf(format.height));
            }
        }
    }
}
