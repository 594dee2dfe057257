/*
 * Binds a rental-history row: its expiry, paid-on date, rental type, amount and description, under
 * a LinearLayout root that RentalHolder hands to RecyclerView as the item view.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout rental_history_row.
 */
public final class RentalRowBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView expiryView;
    public final TextView paidOnView;
    public final TextView rentalTypeView;
    public final TextView amountView;
    public final TextView descriptionView;
    /**
     * kind is only stored; nothing in this binding reads it.
     */
    public final int kind;

    public RentalRowBinding(LinearLayout rootView, TextView expiryView, TextView paidOnView, TextView rentalTypeView,
            TextView amountView, TextView descriptionView, int kind) {
        this.rootView = rootView;
        this.expiryView = expiryView;
        this.paidOnView = paidOnView;
        this.rentalTypeView = rentalTypeView;
        this.amountView = amountView;
        this.descriptionView = descriptionView;
        this.kind = kind;
    }

    /**
     * Returns the LinearLayout type rather than View, so callers get the layout without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
