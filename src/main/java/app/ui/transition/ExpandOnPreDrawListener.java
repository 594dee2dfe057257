package app.ui.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableView;

/**
 * One-shot pre-draw hook that applies a deferred expanded-state change to the dependent view.
 */
public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View view;
    public final int state;
    public final ExpandableView button;

    public ExpandOnPreDrawListener(ExpandableBehavior behavior, View view, int state,
            ExpandableView button) {
        this.behavior = behavior;
        this.view = view;
        this.state = state;
        this.button = button;
    }

    @Override
    public final boolean onPreDraw() {
        View dependent = this.view;
        ViewTreeObserver viewTreeObserver = dependent.getViewTreeObserver();
        // Unregister first so this runs only once, even when the state no longer matches.
        viewTreeObserver.removeOnPreDrawListener(this);
        ExpandableBehavior expandableBehavior = this.behavior;
        // only apply the state change if the behavior is still in the expected state
        if (expandableBehavior.a == this.state) {
            ExpandableView dependency = this.button;
            expandableBehavior.onExpandedStateChange((View) dependency, dependent,
                    ((FloatingActionButton) dependency).C.a, false);
        }
        // Returning false cancels this frame's draw, so the next pass draws the updated state.
        return false;
    }
}
