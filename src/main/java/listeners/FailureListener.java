/*
 * Only kind 15 has a body; for every other kind the failure is dropped silently. The owner is cast
 * to Context for the toast, so a kind-15 listener must be created with an activity or another
 * Context.
 */
package listeners;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listeners of Play services tasks; kind 15: Google One Tap sign-in could not start (no
 * saved account, or an error), which is logged and shown to the user.
 */
public final class FailureListener implements OnFailureListener {
    public final Object owner;
    public final int kind;

    public FailureListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 15:
                Log.d("MainActivity", "One Tap sign-in failed: " + e.getLocalizedMessage());
                // The toast shows the same localized message that was just logged.
                Toast.makeText((Context) owner, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
