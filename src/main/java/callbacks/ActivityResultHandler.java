/*
 * Ignores the result's code and data and always calls navigateToNext; kind is stored but never
 * read here.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selvoto.talkiesapp.view.splash.SplashActivity;

/**
 * Result of a screen the splash started: the splash then hands off as it does after its delay.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final SplashActivity activity;
    public final int kind;

    public ActivityResultHandler(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Cancelled and confirmed results take the same path.
        activity.navigateToNext();
    }
}
