/*
 * Holder for the banner header row, keeping its BannerHeaderBinding; CategoryAdapter uses it only
 * at position 0.
 */
package app.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import bindings.BannerHeaderBinding;

public final class PagerViewHolder extends RecyclerView.ViewHolder {
    public final BannerHeaderBinding binding;

    public PagerViewHolder(BannerHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
