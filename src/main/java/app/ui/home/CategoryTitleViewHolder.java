package app.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import bindings.SubscriptionBinding;

/**
 * Wraps the row binding used for titled category rows.
 */
public final class CategoryTitleViewHolder extends RecyclerView.ViewHolder {
    public final SubscriptionBinding binding;

    public CategoryTitleViewHolder(SubscriptionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
