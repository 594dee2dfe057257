package common;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View-binding lookup for the settings screen. */
public final class CoreUtils {
    private CoreUtils() {
    }

    /** ViewBindings.findChildViewById with the id first. */
    public static View findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
