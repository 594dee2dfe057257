/*
 * Serves several three-view row layouts through one class. The meaning of firstView, secondView
 * and thirdView depends on kind, and the named getters just return them by position.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoto.talkiesapp.R;

/**
 * View binding of three-view rows, told apart by kind: 19 subscription_history_row (button,
 * expiry, title), 20 season_row (list, title), 21 search_row (thumbnail, row, title) and 22
 * section_row from inflate (list, title).
 */
public final class SubscriptionBinding implements ViewBinding {
    public final LinearLayout root;
    public final Object firstView;
    public final Object secondView;
    public final Object thirdView;
    public final int kind;

    public SubscriptionBinding(LinearLayout root, View firstView, View secondView, View thirdView, int kind) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.kind = kind;
    }

    /**
     * Inflates section_row without attaching it, so the caller adds the row to parent itself.
     */
    public static SubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.section_row, parent, false);
        // id always holds the view being looked up, so the exception names the first missing one,
        // for example section_title when the list exists but the title does not.
        int id = R.id.section_items;
        RecyclerView list = ViewBindings.findChildViewById(view, id);
        if (list != null) {
            id = R.id.section_title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                // For kind 22 the third slot is the row's root view itself. The cast needs
                // section_row's root to be a LinearLayout.
                return new SubscriptionBinding((LinearLayout) view, list, title, view, 22);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public LinearLayout getContainer() {
        return root;
    }

    /**
     * Positional: for kind 22 this gives the RecyclerView, getLayoutCard gives the title and
     * getTxtTitle gives the root.
     */
    public Object getThumbnail() {
        return firstView;
    }

    public Object getLayoutCard() {
        return secondView;
    }

    public Object getTxtTitle() {
        return thirdView;
    }
}
