package app.rental;

import android.widget.LinearLayout;

import androidx.appcompat.widget.SmallLayoutBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * itemView.root must be a LinearLayout or the constructor throws ClassCastException.
 */
public final class SubscriptionTitleViewHolder extends RecyclerView.ViewHolder {

    public final SmallLayoutBinding binding;

    public SubscriptionTitleViewHolder(SmallLayoutBinding itemView) {
        super((LinearLayout) itemView.root);
        this.binding = itemView;
    }
}
