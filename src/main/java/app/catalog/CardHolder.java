/*
 * Keeps the binding next to the holder so the adapter can reach its views without looking them up
 * again; the binding's root becomes itemView.
 */
package app.catalog;

import androidx.appcompat.widget.SmallLayoutBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a notification card; the card is the item view.
 */
public final class CardHolder extends RecyclerView.ViewHolder {
    public final SmallLayoutBinding binding;

    public CardHolder(SmallLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
