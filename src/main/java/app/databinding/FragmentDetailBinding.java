/*
 * Binds a single-list page without inflating anything: the caller passes the root and its
 * RecyclerView, and content is a second name for that same RecyclerView.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a list page: a ConstraintLayout holding one RecyclerView. kind 0 is the cast and
 * crew tab, 1 the release list and 2 the season tab.
 */
public final class FragmentDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final RecyclerView content;
    public final int kind;

    public FragmentDetailBinding(ConstraintLayout rootView, RecyclerView recyclerView, int kind) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.content = recyclerView;
        // kind is only stored; nothing in this class branches on it.
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
