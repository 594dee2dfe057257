/*
 * Only reports and never acts. On success, the Boolean result from fetchAndActivate tells whether
 * newly fetched values were activated; on failure, the exception is logged.
 */
package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs the outcome of Remote Config's fetchAndActivate.
 */
public final class FetchCompleteListener implements OnCompleteListener<Boolean> {
    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d("RemoteConfig", "Config params updated: " + task.getResult());
        } else {
            // Passing the throwable to Log.d makes the log include its stack trace.
            Log.d("RemoteConfig", "Fetch failed", task.getException());
        }
    }
}
