/*
 * Binds one purchase-history card's views: the device rows, prices, tax, total, dates, duration
 * and the upgrade button, with getRoot returning the card's ConstraintLayout. It is built in one
 * step by passing every view to the constructor, so an adapter fills the card by writing text into
 * these fields.
 */
package app.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout plan_history_card.
 */
public final class RentalBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView txtAdFree;
    public final Button btnUpgrade;
    public final AppCompatImageView imgDevice;
    public final TextView txtDevice;
    public final AppCompatImageView imgTvDevice;
    public final TextView tvDevice;
    public final TextView txtPrice;
    public final TextView expiredOn;
    public final TextView expireTitle;
    public final TextView gstPrice;
    public final TextView txtTag;
    public final TextView txtSubsDate;
    public final TextView totalPrice;
    public final TextView txtDuration;

    /**
     * Four parameters are stored under other names: txtExpiredOn in expiredOn, txtExpireTitle in
     * expireTitle, txtGst in gstPrice and txtTotal in totalPrice. Since most of them are TextView,
     * swapped arguments still compile and put text in the wrong place.
     */
    public RentalBinding(ConstraintLayout rootView, TextView txtAdFree, Button btnUpgrade, AppCompatImageView imgDevice,
            TextView txtDevice, AppCompatImageView imgTvDevice, TextView tvDevice, TextView txtPrice,
            TextView txtExpiredOn, TextView txtExpireTitle, TextView txtGst, TextView txtTag, TextView txtSubsDate,
            TextView txtTotal, TextView txtDuration) {
        this.rootView = rootView;
        this.txtAdFree = txtAdFree;
        this.btnUpgrade = btnUpgrade;
        this.imgDevice = imgDevice;
        this.txtDevice = txtDevice;
        this.imgTvDevice = imgTvDevice;
        this.tvDevice = tvDevice;
        this.txtPrice = txtPrice;
        this.expiredOn = txtExpiredOn;
        this.expireTitle = txtExpireTitle;
        this.gstPrice = txtGst;
        this.txtTag = txtTag;
        this.txtSubsDate = txtSubsDate;
        this.totalPrice = txtTotal;
        this.txtDuration = txtDuration;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
