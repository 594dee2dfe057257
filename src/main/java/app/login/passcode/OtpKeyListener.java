/*
 * Pairs each code box with the one before it so backspace can step back through a multi-box code
 * entry.
 */
package app.login.passcode;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Backspace in an empty code box moves focus to the previous box and clears it.
 */
public final class OtpKeyListener implements View.OnKeyListener {
    public final EditText current;
    public final EditText previous;

    public OtpKeyListener(EditText current, EditText previous) {
        this.current = current;
        this.previous = previous;
    }

    /**
     * The third argument only tags the call site.
     */
    public OtpKeyListener(EditText current, EditText previous, Object tag) {
        this(current, previous);
    }

    /**
     * The tag is ignored, as in the other tagged constructor.
     */
    public OtpKeyListener(EditText current, EditText previous, int tag) {
        this(current, previous);
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down half of a press is handled, so one backspace steps back one box; a box
        // that still has text lets the normal delete remove it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
                && current.getText().length() == 0 && previous != null) {
            previous.requestFocus();
            previous.setText("");
            // Returning true consumes the key; with no previous box (the first one) false lets the
            // default handling run.
            return true;
        }
        return false;
    }
}
