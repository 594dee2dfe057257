/*
 * Updates a plan row when its radio button is checked or unchecked. The row's root is marked
 * selected or not and its background is swapped, and on check the SubscriptionActivity behind the
 * adapter is told which row was picked. The kind value decides how adapter and payload are cast: 0
 * means SubscriptionAdapter with a SubscriptionDetailModel, and any other value means
 * MultiTypeAdapter with a Rental_Info. A mismatch throws ClassCastException.
 */
package app.rental;

import androidx.appcompat.content.res.AppCompatResources;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;
import ui.SubscriptionCallbacks;
import app.databinding.DrmDownloadBinding;

import com.selvoto.talkiesapp.model.Rental_Info;
import com.selvoto.talkiesapp.model.SubscriptionDetailModel;
import com.selvoto.talkiesapp.view.subscription.SubscriptionActivity;

public final class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DrmDownloadBinding radioBinding;
    public final RecyclerView.Adapter adapter;
    /**
     * Holds a SubscriptionDetailModel when kind is 0 and a Rental_Info otherwise; onCheckedChanged
     * casts it by that rule.
     */
    public final Object payload;
    /**
     * Index of this row among its siblings, passed on to selectPlan; SubscriptionAdapter gives the
     * row's place within its plan card.
     */
    public final int position;
    public final int kind;

    public RadioCheckedListener(DrmDownloadBinding radioBinding, RecyclerView.Adapter adapter, Object payload, int position, int bindingAdapterPosition, int kind) {
        this.kind = kind;
        this.radioBinding = radioBinding;
        this.adapter = adapter;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch (kind) {

            //for SubscriptionAdapter
            case 0:
                SubscriptionAdapter adapter = (SubscriptionAdapter) this.adapter;
                SubscriptionDetailModel subscriptionDetailModel = (SubscriptionDetailModel) payload;

                // Each check throws NullPointerException on a null value, so a missing binding,
                // adapter or plan fails before any view changes.
                Intrinsics.checkNotNullParameter(this.radioBinding, "$bindingRB");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(subscriptionDetailModel, "$subscriptionDetailModel");

                if (isChecked) {
                    radioBinding.getRoot().setSelected(true);
                    radioBinding.getRoot().setBackground(
                            AppCompatResources.getDrawable(((AppCompatRadioButton) radioBinding.result).getContext(),
                                    R.drawable.plan_row_selected
                            )
                    );
                    // The listener stays null until the adapter's owner sets it, and until then a
                    // check only changes the row's look. It must be a SubscriptionActivity or the
                    // cast throws.
                    SubscriptionCallbacks subscriptionCallbacks = adapter.listener;
                    if (subscriptionCallbacks != null) {
                        ((SubscriptionActivity) subscriptionCallbacks).selectPlan(subscriptionDetailModel, position);
                    }
                } else {
                    radioBinding.getRoot().setSelected(false);
                    radioBinding.getRoot().setBackground(
                            AppCompatResources.getDrawable(((AppCompatRadioButton) radioBinding.result).getContext(),
                                    R.drawable.plan_row_unselected
                            )
                    );

                }
                break;

            //for MultiTypeAdapter
            default:
                MultiTypeAdapter adapter2 = (MultiTypeAdapter) this.adapter;
                Rental_Info rentalInfo = (Rental_Info) payload;

                Intrinsics.checkNotNullParameter(this.radioBinding, "$bindingRB");
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Intrinsics.checkNotNullParameter(rentalInfo, "$rentalInfo");

                if (isChecked) {
                    radioBinding.getRoot().setSelected(true);
                    radioBinding.getRoot().setBackground(
                            AppCompatResources.getDrawable(((AppCompatRadioButton) radioBinding.result).getContext(),
                                    R.drawable.plan_row_selected
                            )
                    );
                    // The callback comes from the MultiTypeAdapter's extra field, and only the row
                    // index reaches selectPlan, not the rental.
                    SubscriptionCallbacks subscriptionCallbacks = (SubscriptionCallbacks) adapter2.extra;
                    if (subscriptionCallbacks != null) {
                        ((SubscriptionActivity) subscriptionCallbacks).selectPlan(null, position);
                    }
                } else {
                    radioBinding.getRoot().setSelected(false);
                    // Unlike the subscription rows, an unchecked rental row loses its background
                    // instead of taking the unselected drawable.
                    radioBinding.getRoot().setBackground(null);
                }
                break;
        }
    }
}
