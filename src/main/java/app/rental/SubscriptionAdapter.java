/*
 * Fills the subscription screen's plan list in one of two modes fixed at construction. viewType 0
 * shows an upgrade card per UpgradePlanModel; any other value shows a card per
 * SubscriptionDetailModel with one radio row per SubDescription. Both onCreateViewHolder and
 * onBindViewHolder switch on the viewType field rather than a per-item type, so every item in one
 * adapter shares a holder class. Row checks go through RadioCheckedListener, which reads the
 * listener field, while row taps and the buy button go to ActionClickListener. On each bind, the
 * first row of a plan card starts checked.
 */
package app.rental;

import androidx.appcompat.content.res.AppCompatResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SmallLayoutBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.adapter.ActionClickListener;
import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;
import ui.SubscriptionCallbacks;
import app.databinding.DrmDownloadBinding;
import databinding.UpgradePlanBinding;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.selvoto.talkiesapp.model.SubDescription;
import com.selvoto.talkiesapp.model.SubscriptionDetailModel;
import com.selvoto.talkiesapp.model.UpgradePlanModel;

import java.util.List;

//adapter for SubscriptionActivity
public final class SubscriptionAdapter extends RecyclerView.Adapter {
    /**
     * When viewType is 0 the list holds UpgradePlanModel items. Otherwise it holds
     * SubscriptionDetailModel items, one plan card each.
     */
    public final List packageList;
    /**
     * Set from outside after construction. RadioCheckedListener reads it when a row is checked,
     * and while it is null a selection only changes the row's look.
     */
    public SubscriptionCallbacks listener;
    /**
     * Mode of the whole adapter, read by every override; it is final, so one adapter never mixes
     * card kinds.
     */
    public final int viewType;

    /**
     * Both branches do the same thing: a null list throws NullPointerException, and otherwise the
     * given list itself is kept, not a copy.
     */
    public SubscriptionAdapter(int viewType, List packageList) {
        this.viewType = viewType;
        switch (viewType) {
            case 1:
                Intrinsics.checkNotNullParameter(packageList, "packageList");
                this.packageList = packageList;
                return;
            default:
                Intrinsics.checkNotNullParameter(packageList, "packageList");
                this.packageList = packageList;
                return;
        }
    }

    @Override
    public int getItemCount() {

        // Every item is one card in both modes, so the count is the list size.
        switch (viewType) {
            case 0:
                return packageList.size();
            default:
                return packageList.size();
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The default branch, listed first, handles every viewType except 0.
        switch (viewType) {
            default:
                Intrinsics.checkNotNullParameter(holder, "holder");
                // The holder must be a SubscriptionTitleViewHolder, which onCreateViewHolder makes
                // for any viewType other than 0, and each item must be a SubscriptionDetailModel.
                SubscriptionDetailModel subscriptionDetailModel = (SubscriptionDetailModel) this.packageList.get(position);
                final SmallLayoutBinding binding = ((SubscriptionTitleViewHolder) holder).binding;
                ((TextView) binding.e).setText(subscriptionDetailModel.getTitle());

                // A null or empty plan list hides the radio group with INVISIBLE, so the group
                // keeps its space in the card.
                if (subscriptionDetailModel.getData() != null && !subscriptionDetailModel.getData().isEmpty()) {
                    ((RadioGroup) binding.g).setVisibility(View.VISIBLE);
                    // A recycled card still holds the rows of its last bind.
                    ((RadioGroup) binding.g).removeAllViews();
                    // Row index within this card: it picks the first row to check and is handed to
                    // RadioCheckedListener as the row position.
                    int i = 0;
                    for (SubDescription subscriptionDescription : (List<SubDescription>) subscriptionDetailModel.getData()) {
                        // Each SubDescription gets a freshly inflated row binding; the rows from
                        // the last bind were removed above.
                        DrmDownloadBinding bindingRB = DrmDownloadBinding.inflate(
                                LayoutInflater.from(((RadioGroup) binding.g).getContext()), (RadioGroup) binding.g);

                        // Check state is set before the check listener is attached below, so this
                        // first check does not call selectPlan. Each bind resets the choice to the
                        // first row.
                        if (i == 0) {
                            ((AppCompatRadioButton) bindingRB.result).setChecked(true);
                            bindingRB.getRoot().setSelected(true);
                            bindingRB.getRoot().setBackground(
                                    AppCompatResources.getDrawable(((AppCompatRadioButton) bindingRB.result).getContext(),
                                            R.drawable.plan_row_selected
                                    )
                            );

                        } else {
                            ((AppCompatRadioButton) bindingRB.result).setChecked(false);
                            // Later rows start unchecked with the unselected drawable, matching
                            // what RadioCheckedListener sets when a row is unchecked.
                            bindingRB.getRoot().setSelected(false);
                            bindingRB.getRoot().setBackground(
                                    AppCompatResources.getDrawable(((AppCompatRadioButton) bindingRB.result).getContext(),
                                            R.drawable.plan_row_unselected
                                    )
                            );
                        }

                        // A positive device count shows the text and icon, e.g. 3 fills
                        // devices_allowed with "3"; zero or less hides both.
                        if (subscriptionDescription.getNoOfDevicesAllowed() > 0) {
                            String text = ((TextView) bindingRB.secondary).getContext().getString(
                                    R.string.devices_allowed, String.valueOf(subscriptionDescription.getNoOfDevicesAllowed())
                            );
                            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                            ((TextView) bindingRB.secondary).setText(String.format(text, new Object[0]));
                            ((AppCompatImageView) bindingRB.subject).setVisibility(View.VISIBLE);
                            ((TextView) bindingRB.secondary).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) bindingRB.secondary).setVisibility(View.GONE);
                            ((AppCompatImageView) bindingRB.subject).setVisibility(View.GONE);
                        }

                        // The same rule applies to TV devices, using the extra text and worker
                        // icon instead of the secondary text and subject icon.
                        if (subscriptionDescription.getNoTvDevicesAllowed() > 0) {
                            String text2 = ((TextView) bindingRB.secondary).getContext().getString(
                                    R.string.tv_devices_format, String.valueOf(subscriptionDescription.getNoTvDevicesAllowed())
                            );
                            Intrinsics.checkNotNullExpressionValue(text2, "getString(...)");
                            ((TextView) bindingRB.extra).setText(String.format(text2, new Object[0]));
                            ((AppCompatImageView) bindingRB.worker).setVisibility(View.VISIBLE);
                            ((TextView) bindingRB.extra).setVisibility(0);
                        } else {
                            ((TextView) bindingRB.extra).setVisibility(View.GONE);
                            ((AppCompatImageView) bindingRB.worker).setVisibility(View.GONE);
                        }

                        // The primary text names the ad tier. The radio text then joins card
                        // title, currency symbol and total with spaces, e.g. "Gold $ 499"; without
                        // a price distribution the total prints as "null".
                        TextView titleView = (TextView) bindingRB.primary;
                        titleView.setText(subscriptionDescription.isAdFreePlan() ? titleView.getContext().getString(R.string.ad_free) : titleView.getContext().getString(R.string.ad_included));

                        ((AppCompatRadioButton) bindingRB.result).setText(subscriptionDescription.getCardTitle() + ' ' + subscriptionDescription.getCurrencySymbol() + ' ' + (subscriptionDescription.getPriceDistribution() != null ? subscriptionDescription.getPriceDistribution().getTotalAmount() : null));
                        // A tap on the row root goes to ActionClickListener with code 6, this row
                        // binding and the card's holder. A check goes to RadioCheckedListener with
                        // kind 0, the card's model, the row index and the card position.
                        DrmDownloadBinding finalBindingRB = bindingRB;
                        bindingRB.getRoot().setOnClickListener(new ActionClickListener(
                                6, finalBindingRB, holder
                        ));
                        ((AppCompatRadioButton) bindingRB.result).setOnCheckedChangeListener(new RadioCheckedListener(
                                bindingRB, this, subscriptionDetailModel, i, position, 0
                        ));

                        ((RadioGroup) binding.g).addView(bindingRB.getRoot());
                        // Rows are appended in data order, so i matches each row's place in the
                        // group.
                        i++;
                    }
                } else {
                    ((RadioGroup) binding.g).setVisibility(View.INVISIBLE);
                }

                return;
            case 0:
                // viewType 0 holders are UpgradePlanViewHolder instances from onCreateViewHolder,
                // so the cast holds only in that mode.
                UpgradePlanViewHolder upgradePlanViewHolder = (UpgradePlanViewHolder) holder;
                Intrinsics.checkNotNullParameter(upgradePlanViewHolder, "holder");
                // Each position holds an UpgradePlanModel in this mode; any other type throws
                // ClassCastException here.
                UpgradePlanModel upgradePlanModel = (UpgradePlanModel) this.packageList.get(position);
                UpgradePlanBinding upgradePlanBinding = upgradePlanViewHolder.binding;
                SubDescription data = upgradePlanModel.getData();
                // With no plan data nothing is set, so a reused card keeps the text and listeners
                // of its last bind.
                if (data != null) {
                    upgradePlanBinding.titleView.setText(data.getCardTitle());
                    // The headline price uses the plan's own price distribution, while the amounts
                    // below come from the model's upgrade distribution.
                    upgradePlanBinding.priceView.setText(data.getCurrencySymbol() + ' ' + (data.getPriceDistribution() != null ? data.getPriceDistribution().getTotalAmount() : null));
                    upgradePlanBinding.descriptionView.setText(data.getDesc());
                    upgradePlanBinding.longDescriptionView.setText(data.getLongDescription());

                    // Base, GST and total each read as "symbol amount", e.g. "$ 250", "$ 45" and
                    // "$ 295"; a missing upgrade distribution prints "null" for the amount.
                    upgradePlanBinding.baseAmountView.setText(data.getCurrencySymbol() + ' ' + (upgradePlanModel.getUpgradePanDistribution() != null ? upgradePlanModel.getUpgradePanDistribution().getBaseAmount() : null));
                    upgradePlanBinding.gstView.setText(data.getCurrencySymbol() + ' ' + (upgradePlanModel.getUpgradePanDistribution() != null ? upgradePlanModel.getUpgradePanDistribution().getGstAmount() : null));
                    upgradePlanBinding.totalView.setText(data.getCurrencySymbol() + ' ' + (upgradePlanModel.getUpgradePanDistribution() != null ? upgradePlanModel.getUpgradePanDistribution().getTotalAmount() : null));
                    // pay_amount receives the same symbol-and-total string as its one format
                    // argument.
                    upgradePlanBinding.buyButton.setText(String.format(upgradePlanBinding.buyButton.getContext().getString(R.string.pay_amount), new Object[]{data.getCurrencySymbol() + ' ' + (upgradePlanModel.getUpgradePanDistribution() != null ? upgradePlanModel.getUpgradePanDistribution().getTotalAmount() : null)}));
                    // A positive device count shows the devices text and the device_icon view held
                    // as dividerOne; otherwise both are GONE.
                    if (data.getNoOfDevicesAllowed() > 0) {
                        String text3 = upgradePlanBinding.devicesView.getContext().getString(R.string.devices_allowed, String.valueOf(data.getNoOfDevicesAllowed()));
                        Intrinsics.checkNotNullExpressionValue(text3, "getString(...)");
                        upgradePlanBinding.devicesView.setText(String.format(text3, new Object[0]));
                        upgradePlanBinding.dividerOne.setVisibility(View.VISIBLE);
                        upgradePlanBinding.devicesView.setVisibility(View.VISIBLE);
                    } else {
                        upgradePlanBinding.devicesView.setVisibility(View.GONE);
                        upgradePlanBinding.dividerOne.setVisibility(View.GONE);
                    }

                    // TV devices follow the same rule with tvDevicesView and dividerTwo; the
                    // string is read through devicesView's context.
                    if (data.getNoTvDevicesAllowed() > 0) {
                        String text5 = upgradePlanBinding.devicesView.getContext().getString(R.string.tv_devices_format, String.valueOf(data.getNoTvDevicesAllowed()));
                        Intrinsics.checkNotNullExpressionValue(text5, "getString(...)");
                        upgradePlanBinding.tvDevicesView.setText(String.format(text5, new Object[0]));
                        upgradePlanBinding.dividerTwo.setVisibility(View.VISIBLE);
                        upgradePlanBinding.tvDevicesView.setVisibility(View.VISIBLE);
                    } else {
                        upgradePlanBinding.tvDevicesView.setVisibility(View.GONE);
                        upgradePlanBinding.dividerTwo.setVisibility(View.GONE);
                    }

                    // isAdFreePlan picks the ad_free or ad_included text, as in the radio rows.
                    upgradePlanBinding.adFreeView.setText(data.isAdFreePlan() ? upgradePlanBinding.adFreeView.getContext().getString(R.string.ad_free) : upgradePlanBinding.adFreeView.getContext().getString(R.string.ad_included));
                    // The buy button hands this adapter and the upgrade model to
                    // ActionClickListener with code 5.
                    upgradePlanBinding.buyButton.setOnClickListener(new ActionClickListener(
                            5, this, upgradePlanModel
                    ));
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The switch reads this.viewType, the adapter's mode. The viewType parameter is shadowed,
        // so RecyclerView's item type does not pick the holder.
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // The view is inflated without attaching, since RecyclerView adds the item view to
                // the parent itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upgrade_plan_card, parent, false);
                // Holds the ID being looked up. A failed lookup breaks out of the block with it
                // still set, and that value names the missing view below.
                int missingId;
                // Each required child view is looked up in turn; the first missing one is reported.
                findViews:
                {
                    // Lookups that keep no reference only prove the view exists in the layout.
                    missingId = R.id.plan_icon;
                    if (ViewBindings.findChildViewById(view, missingId) == null) break findViews;
                    missingId = R.id.ad_free_text;
                    TextView adFreeView = ViewBindings.findChildViewById(view, missingId);
                    if (adFreeView == null) break findViews;
                    missingId = R.id.upgrade_price;
                    TextView priceView = ViewBindings.findChildViewById(view, missingId);
                    if (priceView == null) break findViews;
                    missingId = R.id.upgrade_total;
                    TextView totalView = ViewBindings.findChildViewById(view, missingId);
                    if (totalView == null) break findViews;
                    missingId = R.id.upgrade_label;
                    if (ViewBindings.findChildViewById(view, missingId) == null) break findViews;
                    missingId = R.id.base_label;
                    if (ViewBindings.findChildViewById(view, missingId) == null) break findViews;
                    missingId = R.id.base_amount;
                    TextView baseAmountView = ViewBindings.findChildViewById(view, missingId);
                    if (baseAmountView == null) break findViews;
                    missingId = R.id.buy_button;
                    AppCompatButton buyButton = ViewBindings.findChildViewById(view, missingId);
                    if (buyButton == null) break findViews;
                    missingId = R.id.card_icon_one;
                    if (ViewBindings.findChildViewById(view, missingId) == null) break findViews;
                    missingId = R.id.card_icon_two;
                    if (ViewBindings.findChildViewById(view, missingId) == null) break findViews;
                    missingId = R.id.upgrade_title;
                    TextView titleView = ViewBindings.findChildViewById(view, missingId);
                    if (titleView == null) break findViews;
                    missingId = R.id.device_icon;
                    // The device_icon image is kept as dividerOne and is hidden or shown along
                    // with the devices text.
                    AppCompatImageView dividerOne = ViewBindings.findChildViewById(view, missingId);
                    if (dividerOne == null) break findViews;
                    missingId = R.id.device_text;
                    TextView devicesView = ViewBindings.findChildViewById(view, missingId);
                    if (devicesView == null) break findViews;
                    missingId = R.id.tv_device_icon;
                    AppCompatImageView dividerTwo = ViewBindings.findChildViewById(view, missingId);
                    if (dividerTwo == null) break findViews;
                    missingId = R.id.tv_device_text;
                    TextView tvDevicesView = ViewBindings.findChildViewById(view, missingId);
                    if (tvDevicesView == null) break findViews;
                    missingId = R.id.expand_collapse;
                    if (ViewBindings.findChildViewById(view, missingId) == null) break findViews;
                    missingId = R.id.long_description;
                    ExpandableTextView longDescriptionView = ViewBindings.findChildViewById(view, missingId);
                    if (longDescriptionView == null) break findViews;
                    missingId = R.id.expandable_text;
                    if (ViewBindings.findChildViewById(view, missingId) == null) break findViews;
                    missingId = R.id.gst_label;
                    if (ViewBindings.findChildViewById(view, missingId) == null) break findViews;
                    missingId = R.id.gst_text_view;
                    TextView gstView = ViewBindings.findChildViewById(view, missingId);
                    if (gstView == null) break findViews;
                    missingId = R.id.price_container;
                    if (ViewBindings.findChildViewById(view, missingId) == null) break findViews;
                    // The layout's root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    ConstraintLayout root = (ConstraintLayout) view;
                    missingId = R.id.upgrade_description;
                    TextView descriptionView = ViewBindings.findChildViewById(view, missingId);
                    if (descriptionView == null) break findViews;
                    // Arguments follow UpgradePlanBinding's constructor order; swapping two
                    // TextViews would still compile but bind text to the wrong place.
                    UpgradePlanBinding upgradePlanBinding = new UpgradePlanBinding(root, adFreeView, priceView, totalView,
                            baseAmountView, buyButton, titleView, dividerOne, devicesView, dividerTwo, tvDevicesView,
                            longDescriptionView, gstView, descriptionView);
                    return new UpgradePlanViewHolder(upgradePlanBinding);
                }
                // Reached only through a break. getResourceName gives the full "package:id/name"
                // form, e.g. ending in "id/buy_button".
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // The plan card's root must be a LinearLayout, which SubscriptionTitleViewHolder
                // casts it to.
                SmallLayoutBinding binding = SmallLayoutBinding.inflatePlanCard(LayoutInflater.from(parent.getContext()), parent);

                return new SubscriptionTitleViewHolder(binding);
        }

    }
}
