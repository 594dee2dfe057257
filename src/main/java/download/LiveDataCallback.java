/*
 * One class serves two PlayerActivity observers: invoke branches on kind, and every kind other
 * than 0 is treated as an error answer. It returns Unit so that it fits where a Kotlin (Any?) ->
 * Unit function is expected.
 */
package download;

import android.util.Log;

import com.selvoto.talkiesapp.model.BaseResponse;
import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer bodies of PlayerActivity: kind 0 keeps the loaded detail as the next episode for the
 * up-next card, kind 1 logs an error answer.
 */
public final class LiveDataCallback implements Function1<Object, Unit> {
    public final PlayerActivity activity;
    public final int kind;

    public LiveDataCallback(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        if (kind == 0) {
            // This writes straight into the activity's public field, so a null value clears the
            // stored episode.
            activity.nextEpisode = (ContentDetailModel) value;
        } else {
            BaseResponse response = (BaseResponse) value;
            // A null response logs "Error null" instead of throwing.
            Log.d("PlayerActivity", "Error " + (response != null ? response.getDetail() : null));
        }
        return Unit.INSTANCE;
    }
}
