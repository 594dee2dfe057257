package app.history;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SubscriptionBinding;

/**
 * Holder of a subscription-history row; its details button looks the row up by position.
 */
public final class SubscriptionHolder extends RecyclerView.ViewHolder {
    public final SubscriptionBinding binding;

    public SubscriptionHolder(SubscriptionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
