package lookup;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View-binding lookup with the id first. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
