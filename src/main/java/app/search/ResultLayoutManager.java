/*
 * RecyclerView view holder that keeps the SubscriptionBinding it was built from, using that
 * binding's root as the item view.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SubscriptionBinding;

public final class ResultLayoutManager extends RecyclerView.ViewHolder {
    public final SubscriptionBinding delegate;
    public ResultLayoutManager(SubscriptionBinding delegate) {
        super(delegate.getRoot());
        this.delegate = delegate;
    }
}
