/*
 * Holds an UpgradePlanBinding so onBindViewHolder can fill the upgrade card's views; the binding's
 * root becomes the item view.
 */
package app.rental;

import androidx.recyclerview.widget.RecyclerView;

import databinding.UpgradePlanBinding;

public final class UpgradePlanViewHolder extends RecyclerView.ViewHolder {

    public final UpgradePlanBinding binding;

    public UpgradePlanViewHolder(UpgradePlanBinding itemView) {
        super(itemView.root);
        this.binding = itemView;
    }
}
