package app.rental;

import android.widget.LinearLayout;

import androidx.appcompat.widget.v_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Same shape as the title holder. itemView.b must be a LinearLayout or construction throws.
 */
public final class SubscriptionFooterViewHolder extends RecyclerView.ViewHolder {

    public final v_2 binding;

    public SubscriptionFooterViewHolder(v_2 itemView) {
        super((LinearLayout) itemView.b);
        this.binding = itemView;
    }
}
