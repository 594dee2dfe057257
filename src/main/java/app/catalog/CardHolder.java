package app.catalog;

import androidx.appcompat.widget.v_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a notification card; the card is the item view.
 */
public final class CardHolder extends RecyclerView.ViewHolder {
    public final v_2 binding;

    public CardHolder(v_2 binding) {
        super(binding.k());
        this.binding = binding;
    }
}
