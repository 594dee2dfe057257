package app.rental;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RentalBinding;

/**
 * Holder of a plan-history card.
 */
public final class RentalHolder extends RecyclerView.ViewHolder {
    public final RentalBinding binding;

    public RentalHolder(RentalBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
