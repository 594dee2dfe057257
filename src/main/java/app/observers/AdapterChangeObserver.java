/*
 * Every adapter notification, however narrow, rebuilds the whole tab strip through populateTabs.
 * Positions, counts and payloads are ignored, so tabs cannot drift from the adapter's items.
 */
package app.observers;

import androidx.recyclerview.widget.RecyclerView;

import app.tabs.ViewPagerTabMediator;

/**
 * Rebuilds the mediator's tabs whenever the pager adapter's items change (kind 2).
 */
public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    public final ViewPagerTabMediator mediator;
    public final int kind;

    public AdapterChangeObserver(ViewPagerTabMediator mediator, int kind) {
        this.mediator = mediator;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        // A full change and every range change below go the same way.
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        // The payload is ignored as well; partial rebinds still rebuild all tabs.
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // A move also reorders the tab titles, which a full rebuild picks up.
        mediator.populateTabs();
    }
}
