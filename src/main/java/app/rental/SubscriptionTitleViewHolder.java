package app.rental;

import android.widget.LinearLayout;

import androidx.appcompat.widget.v_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * itemView.b must be a LinearLayout or the constructor throws ClassCastException.
 */
public final class SubscriptionTitleViewHolder extends RecyclerView.ViewHolder {

    public final v_2 binding;

    public SubscriptionTitleViewHolder(v_2 itemView) {
        super((LinearLayout) itemView.b);
        this.binding = itemView;
    }
}
