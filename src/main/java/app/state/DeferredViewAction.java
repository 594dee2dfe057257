package app.state;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarItemView;

/**
 * Runs one deferred call on target, and kind selects which call.
 */
public final class DeferredViewAction implements Runnable {
    public DeferredViewAction(RecyclerView recyclerView, int position) {
        kind = 0;
        this.argument = position;
        this.target = recyclerView;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int argument = this.argument;
        Object target = this.target;
        // kinds 0 and 1 treat target as a RecyclerView and scroll it, and any other value
        // as a NavigationBarItemView. A kind that does not match target's type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ((RecyclerView)target).smoothScrollToPosition(argument);
                return;
            case 1:
                ((RecyclerView)target).smoothScrollToPosition(argument);
                return;
            default:
                NavigationBarItemView navigationBarItemView = (NavigationBarItemView)target;
                navigationBarItemView.requestLayout();
                return;
        }
    }

    public DeferredViewAction(int argument, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public final int argument;
    public final int kind;
    public final Object target;
}
