/*
 * Holds the four views of a list screen: a root, a progress bar, title text and a RecyclerView.
 */
package app.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListStateBinding {
    public final ConstraintLayout rootLayout;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    public ListStateBinding(ConstraintLayout rootLayout, ProgressBar progressBar, TextView titleView,
            RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    /**
     * Takes the same four views as the first constructor in a different argument order; both
     * assign every field, so callers must match the order of the overload they pick.
     */
    public ListStateBinding(ConstraintLayout rootLayout, RecyclerView recyclerView, ProgressBar progressBar,
            TextView titleView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }
}
