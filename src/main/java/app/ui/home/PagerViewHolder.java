package app.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import layouts.FaqRowBinding;

/**
 * Wraps the pager header binding holding the pager and its dots.
 */
public final class PagerViewHolder extends RecyclerView.ViewHolder {
    public final FaqRowBinding binding;

    public PagerViewHolder(FaqRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
