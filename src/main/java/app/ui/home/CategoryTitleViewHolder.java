/*
 * Holder for a titled category row, keeping the CategoryRowBinding whose root is the item view,
 * read by CategoryAdapter.
 */
package app.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import bindings.CategoryRowBinding;

public final class CategoryTitleViewHolder extends RecyclerView.ViewHolder {
    public final CategoryRowBinding binding;

    public CategoryTitleViewHolder(CategoryRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
