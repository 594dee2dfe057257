/*
 * A TimerTask that, when its timer runs it on the timer's own thread, posts a job to the handler
 * kept by a player activity, so the job runs on that handler's thread. Kind 0 expects a
 * PlayerActivity and any other kind a VideoPlayerActivity. A mismatch throws ClassCastException
 * inside the try and is only logged.
 */
package app.download;

import android.os.Handler;
import android.util.Log;

import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.player.PlayerActivity;
import com.selvoto.talkiesapp.player.VideoPlayerActivity;

import java.util.TimerTask;

public final class PlayerProgressTask extends TimerTask {
    public final int kind;
    public final BaseActivity activity;

    public PlayerProgressTask(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0:
                try {
                    Handler handler = ((PlayerActivity) baseActivity).mainHandler;
                    // The job receives the activity and a number: 1 for PlayerActivity, 2 for
                    // VideoPlayerActivity. A null handler throws NullPointerException, which the
                    // catch below logs.
                    handler.post(new com.google.firebase.installations.MainThreadJob((PlayerActivity) baseActivity, 1));
                    return;
                } catch (Exception e) {
                    Log.d("PlayerActivity", "Error " + e.getMessage());
                    return;
                }
            default:
                try {
                    Handler handler = ((VideoPlayerActivity) baseActivity).handler;
                    handler.post(new com.google.firebase.installations.MainThreadJob((VideoPlayerActivity) baseActivity, 2));
                    return;
                } catch (Exception e) {
                    Log.d("VideoPlayerActivity", "Error " + e.getMessage());
                    return;
                }
        }
    }
}
