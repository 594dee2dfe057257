/*
 * Keeps the home tab's scroll root, the alert panel's views and the category list in final fields
 * that are set once. The class inflates nothing and checks nothing itself.
 */
package bindings;

import android.support.v4.media.AlertViews;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the home tab (layout fragment_home): the scroll root, the alert panel's views and
 * the category list. HomeFragment looks the views up and builds it.
 */
public final class FragmentHomeBinding implements ViewBinding {
    public final NestedScrollView root;
    public final AlertViews included;
    public final RecyclerView recycler;

    public FragmentHomeBinding(NestedScrollView root, AlertViews included, RecyclerView recycler) {
        this.root = root;
        this.included = included;
        this.recycler = recycler;
    }

    /**
     * Returns the NestedScrollView, typed only as View.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
