package app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View-binding lookup with the id first, for the hand-written bindings. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View find(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
