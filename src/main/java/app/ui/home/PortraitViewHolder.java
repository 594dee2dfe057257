/*
 * RecyclerView holder keeping a ContentItemBinding whose root is the item view; ContentAdapter
 * creates it for portrait items.
 */
package app.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ContentItemBinding;

public final class PortraitViewHolder extends RecyclerView.ViewHolder {
    public final ContentItemBinding binding;

    public PortraitViewHolder(ContentItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
