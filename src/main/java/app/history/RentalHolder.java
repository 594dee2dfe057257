package app.history;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RentalRowBinding;

/**
 * Holder of a rental-history row.
 */
public final class RentalHolder extends RecyclerView.ViewHolder {
    public final RentalRowBinding binding;

    public RentalHolder(RentalRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
