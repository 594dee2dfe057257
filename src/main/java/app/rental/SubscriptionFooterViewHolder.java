package app.rental;

import android.widget.LinearLayout;

import androidx.appcompat.widget.SmallLayoutBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Same shape as the title holder. itemView.root must be a LinearLayout or construction throws.
 */
public final class SubscriptionFooterViewHolder extends RecyclerView.ViewHolder {

    public final SmallLayoutBinding binding;

    public SubscriptionFooterViewHolder(SmallLayoutBinding itemView) {
        super((LinearLayout) itemView.root);
        this.binding = itemView;
    }
}
