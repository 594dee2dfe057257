/*
 * When the context becomes available, the stored target is cast to Hilt_BaseActivity and its
 * inject() is called. The kind is stored but never read, so every kind runs the same body.
 */
package contextlisteners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.selvoto.talkiesapp.base.Hilt_BaseActivity;

/**
 * Injects the activity as soon as it has a context. The number tells which Hilt_* base added it
 * (1 BaseActivity, 2 PlayerActivity, 3 VideoPlayerActivity, 4 ContentDetailActivity,
 * 5 MainActivity, 6 SplashActivity, 7 SubscriptionActivity); each runs the activity's inject().
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final Object target;
    /**
     * Identifies the base that added the listener; onContextAvailable ignores it.
     */
    public final int kind;

    public ContextAvailableListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The target must extend Hilt_BaseActivity or the cast throws ClassCastException. The context
     * argument is unused.
     */
    @Override
    public void onContextAvailable(Context context) {
        ((Hilt_BaseActivity) target).inject();
    }
}
