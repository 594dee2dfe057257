/*
 * The root and thirteen child views are handed in at construction and exposed as final fields, so
 * the card's texts and button can be set without further lookups. getRoot returns the
 * ConstraintLayout, which is what gets added to a parent. Nothing here fills or formats the views;
 * that falls to whoever receives the binding.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ms.square.android.expandabletextview.ExpandableTextView;

/**
 * View binding of layout upgrade_plan_card.
 */
public final class UpgradePlanBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView adFreeView;
    public final TextView priceView;
    public final TextView totalView;
    /**
     * The base amount, GST and total are separate text views; nothing here computes or relates
     * their values.
     */
    public final TextView baseAmountView;
    public final AppCompatButton buyButton;
    public final TextView titleView;
    /**
     * The dividers are image views used as separators, not text.
     */
    public final AppCompatImageView dividerOne;
    public final TextView devicesView;
    public final AppCompatImageView dividerTwo;
    /**
     * Separate from devicesView, so the two device lines can be set independently.
     */
    public final TextView tvDevicesView;
    /**
     * An ExpandableTextView from the com.ms.square library, so a long description can be collapsed
     * and expanded in place.
     */
    public final ExpandableTextView longDescriptionView;
    public final TextView gstView;
    public final TextView descriptionView;

    public UpgradePlanBinding(ConstraintLayout root, TextView adFreeView, TextView priceView, TextView totalView,
            TextView baseAmountView, AppCompatButton buyButton, TextView titleView, AppCompatImageView dividerOne,
            TextView devicesView, AppCompatImageView dividerTwo, TextView tvDevicesView,
            ExpandableTextView longDescriptionView, TextView gstView, TextView descriptionView) {
        this.root = root;
        this.adFreeView = adFreeView;
        this.priceView = priceView;
        this.totalView = totalView;
        this.baseAmountView = baseAmountView;
        this.buyButton = buyButton;
        this.titleView = titleView;
        this.dividerOne = dividerOne;
        this.devicesView = devicesView;
        this.dividerTwo = dividerTwo;
        this.tvDevicesView = tvDevicesView;
        this.longDescriptionView = longDescriptionView;
        this.gstView = gstView;
        this.descriptionView = descriptionView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
