/*
 * Shows the plans or rental options for a content item, lets the user pick one and pays for it
 * through the Checkout library. onCreate binds the layout, reads the slug and upgrade flag from
 * the intent, observes the view models' LiveData and starts loading through loadData. showPlans
 * fills the lists and preselects index 0, and selectPlan switches the selection by index; both end
 * in showDescription, which writes the texts and records the choice in subDescription or
 * rentalInfo. startPayment reads those fields, or upgradePlan on the upgrade path, to build the
 * checkout options, and Checkout reports back through onPaymentSuccess or onPaymentError.
 */
package com.selvoto.talkiesapp.view.subscription;

import androidx.viewbinding.ViewBindings;
import app.adapter2.MultiTypeAdapter;

import com.selvoto.talkiesapp.R;
import kotlin.jvm.internal.Intrinsics;
import runnables.ViewHolderBinder;

import ui.ClickListener;
import app.home.ErrorLogger;
import ui.LiveDataObserver;
import ui.SubscriptionCallbacks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Coroutines;
import com.google.gson.Gson;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.selvoto.talkiesapp.model.OrderInfo;
import com.selvoto.talkiesapp.model.PaymentModel;
import com.selvoto.talkiesapp.model.PriceDistribution;
import com.selvoto.talkiesapp.model.Rental;
import com.selvoto.talkiesapp.model.RentalOption;
import com.selvoto.talkiesapp.model.Rental_Info;
import com.selvoto.talkiesapp.model.SubDescription;
import com.selvoto.talkiesapp.model.SubscriptionDetailModel;
import com.selvoto.talkiesapp.model.UpgradePlanModel;
import com.selvoto.talkiesapp.model.UserDetailResponse;
import com.selvoto.talkiesapp.model.VerifyPaymentRequest;
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel;
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel;

import app.coroutines.ContentSectionFetchCoroutine;
import app.coroutines.FetchDiscountList;
import app.coroutines.UpgradePlanFetchTask;
import app.coroutines.VerifyPaymentTask;

import kotlinx.coroutines.Dispatchers;

import app.databinding.DetailBinding;

import app.rental.SubscriptionAdapter;

import app.download.DownloadUtils;


import app.util.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class SubscriptionActivity extends Hilt_SubscriptionActivity
        implements SubscriptionCallbacks, PaymentResultWithDataListener {
    public SubscriptionViewModel subscriptionViewModel;
    public ContentDetailViewModel contentDetailViewModel;
    /**
     * Set from the intent in onCreate; it becomes null when the extra is absent, and loadData
     * sends an empty string in that case.
     */
    public String slug = "";
    /**
     * Chooses between the upgrade flow and the content flow in both loadData and startPayment.
     */
    public boolean isPlanUpgrade;
    /**
     * Read only by startPayment, and only when isPlanUpgrade is true.
     */
    public UpgradePlanModel upgradePlan;

    public DetailBinding binding;

    /**
     * Title source for the subscription branch of startPayment; subDescription below supplies that
     * branch's amount and currency.
     */
    public SubscriptionDetailModel subscriptionDetail;
    public SubDescription subDescription;

    /**
     * Once non-null, startPayment takes the rental branch instead of the subscription branch.
     */
    public Rental_Info rentalInfo;
    public Rental rental;

    public final String TAG = "SubscriptionActivity";

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated without a parent, so the root itself must be the ConstraintLayout it is cast to
        // below.
        View view = getLayoutInflater().inflate(R.layout.activity_subscription, null, false);

        // Every required child view must be present; the first missing id is reported
        int id = 0;
        DetailBinding inflated = null;
        // Any missing view breaks out of this labeled block with inflated still null and id
        // holding the id just looked up; the binding is built only when every lookup succeeds.
        bind:
        {
            id = R.id.buy_button;
            AppCompatButton appCompatButton = ViewBindings.findChildViewById(view, id);
            if (appCompatButton == null) break bind;
            id = R.id.apply_promo;
            Button firstButton = ViewBindings.findChildViewById(view, id);
            if (firstButton == null) break bind;
            id = R.id.remove_promo;
            Button secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton == null) break bind;
            id = R.id.expand_collapse;
            // expand_collapse, promo_label and toolbar are only checked for presence; they are not
            // passed to the binding.
            if (ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.long_description;
            ExpandableTextView expandableTextView = ViewBindings.findChildViewById(view, id);
            if (expandableTextView == null) break bind;
            id = R.id.expandable_text;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) break bind;
            id = R.id.plans_section;
            LinearLayout firstLayout = ViewBindings.findChildViewById(view, id);
            if (firstLayout == null) break bind;
            id = R.id.description_section;
            LinearLayout secondLayout = ViewBindings.findChildViewById(view, id);
            if (secondLayout == null) break bind;
            id = R.id.loading_section;
            LinearLayout thirdLayout = ViewBindings.findChildViewById(view, id);
            if (thirdLayout == null) break bind;
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) break bind;
            id = R.id.payment_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break bind;
            id = R.id.promo_input;
            EditText editText = ViewBindings.findChildViewById(view, id);
            if (editText == null) break bind;
            id = R.id.promo_label;
            if (ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.top_group;
            LinearLayout fourthLayout = ViewBindings.findChildViewById(view, id);
            if (fourthLayout == null) break bind;
            id = R.id.header_holder;
            LinearLayout fifthLayout = ViewBindings.findChildViewById(view, id);
            if (fifthLayout == null) break bind;
            id = R.id.plans_list;
            RecyclerView firstRecycler = ViewBindings.findChildViewById(view, id);
            if (firstRecycler == null) break bind;
            id = R.id.upgrade_description;
            TextView secondTextView = ViewBindings.findChildViewById(view, id);
            if (secondTextView == null) break bind;
            id = R.id.toolbar;
            if (ViewBindings.findChildViewById(view, id) == null) break bind;
            id = R.id.rentals_list;
            RecyclerView secondRecycler = ViewBindings.findChildViewById(view, id);
            if (secondRecycler == null) break bind;

            ConstraintLayout rootLayout = (ConstraintLayout) view;
            inflated = new DetailBinding(rootLayout, appCompatButton, firstButton,
                    secondButton, expandableTextView, textView, firstLayout, secondLayout,
                    thirdLayout, scrollView, progressBar, editText, fourthLayout,
                    fifthLayout, firstRecycler, secondTextView, secondRecycler);
        }
        if (inflated == null) {
            // Example: if scroll_view is absent, id was last set to R.id.scroll_view, so the
            // message names that resource.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        this.binding = inflated;
        // Every later view access goes through this.binding, so it is assigned before the content
        // view is set and before any observer or listener is added.
        setContentView(inflated.rootLayout);

        Intent intent = getIntent();
        slug = intent.getStringExtra("slug");

        // Defaults to false, which selects the content-and-discount load in loadData and the
        // rental or subscription branch in startPayment.
        isPlanUpgrade = intent.getBooleanExtra("is_plan_upgrade", false);

        // ViewModelProvider scoped to this activity returns the same instances across
        // configuration changes, so the observers below are registered again on each onCreate
        // while the view models keep their data.
        subscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        contentDetailViewModel = new ViewModelProvider(this).get(ContentDetailViewModel.class);

        // Each LiveData is observed with this activity as lifecycle owner, so values are delivered
        // only while it is at least started; each observer wraps a LiveDataObserver built with
        // this activity and its own number.
        LiveData liveData1 = subscriptionViewModel != null ? subscriptionViewModel.restoreLiveData : null;
        if (liveData1 != null) {
            liveData1.observe(this, new app.download.LiveDataObserver(0, new LiveDataObserver(this, 2)));
        }

        LiveData liveData2 = subscriptionViewModel != null ? subscriptionViewModel.receiptLiveData : null;
        if (liveData2 != null) {
            liveData2.observe(this, new app.download.LiveDataObserver(0, new LiveDataObserver(this, 3)));
        }

        LiveData liveData3 = subscriptionViewModel != null ? subscriptionViewModel.plansLiveData : null;
        if (liveData3 != null) {
            liveData3.observe(this, new app.download.LiveDataObserver(0, new LiveDataObserver(this, 4)));
        }

        LiveData liveData4 = subscriptionViewModel != null ? subscriptionViewModel.statusLiveData : null;
        if (liveData4 != null) {
            liveData4.observe(this, new app.download.LiveDataObserver(0, new LiveDataObserver(this, 5)));
        }

        LiveData liveData5 = subscriptionViewModel != null ? subscriptionViewModel.purchaseLiveData : null;
        if (liveData5 != null) {
            liveData5.observe(this, new app.download.LiveDataObserver(0, new LiveDataObserver(this, 6)));
        }

        LiveData liveData6 = subscriptionViewModel != null ? subscriptionViewModel.loadingLiveData : null;
        if (liveData6 != null) {
            liveData6.observe(this, new app.download.LiveDataObserver(0, new LiveDataObserver(this, 7)));
        }

        LiveData liveData7 = contentDetailViewModel != null ? contentDetailViewModel.loadingLiveData : null;
        if (liveData7 != null) {
            liveData7.observe(this, new app.download.LiveDataObserver(0, new LiveDataObserver(this, 8)));
        }

        LiveData liveData8 = contentDetailViewModel != null ? contentDetailViewModel.errorLiveData : null;
        if (liveData8 != null) {
            // Errors from the content view model go to the shared ErrorLogger instance rather than
            // to a handler built with this activity.
            liveData8.observe(this, new app.download.LiveDataObserver(0, ErrorLogger.INSTANCE));
        }

        LiveData liveData9 = subscriptionViewModel != null ? subscriptionViewModel.cancelLiveData : null;
        if (liveData9 != null) {
            liveData9.observe(this, new app.download.LiveDataObserver(0, new LiveDataObserver(this, 9)));
        }

        LiveData liveData10 = subscriptionViewModel != null ? subscriptionViewModel.renewalLiveData : null;
        if (liveData10 != null) {
            liveData10.observe(this, new app.download.LiveDataObserver(0, new LiveDataObserver(this, 0)));
        }

        LiveData liveData11 = subscriptionViewModel != null ? subscriptionViewModel.historyLiveData : null;
        if (liveData11 != null) {
            liveData11.observe(this, new app.download.LiveDataObserver(0, new LiveDataObserver(this, 1)));
        }

        // Depends on slug and isPlanUpgrade, which are read from the intent above, and runs after
        // every observer is registered.
        loadData();

        // Preloads the Checkout library's resources ahead of the checkout.open call in
        // startPayment.
        Checkout.preload(getApplicationContext());

        DetailBinding detailBinding = this.binding;
        // The cast requires this binding field to hold a Button; the same null-checked pattern
        // repeats for the second button below.
        Button button = detailBinding != null ? (Button) detailBinding.infoView : null;
        if (button != null) {
            button.setOnClickListener(new ClickListener(this, 0));
        }

        DetailBinding detailBinding2 = this.binding;
        Button button2 = detailBinding2 != null ? (Button) detailBinding2.captionView : null;
        if (button2 != null) {
            button2.setOnClickListener(new ClickListener(this, 1));
        }
    }

    /**
     * Starts background loads on the IO dispatcher in each view model's coroutine scope. In
     * upgrade mode only the upgrade plan is fetched; otherwise the content section and the
     * discount list are both fetched for the slug, as two independent coroutines with no order
     * between them.
     */
    public final void loadData() {
        if (isPlanUpgrade) {
            SubscriptionViewModel viewModel = this.subscriptionViewModel;
            if (viewModel != null) {
                Coroutines.launch(
                        DownloadUtils.getViewModelCoroutineScope(viewModel),
                        Dispatchers.getIO(),
                        new UpgradePlanFetchTask(viewModel, null),
                        2
                );
            }
        } else {
            ContentDetailViewModel detailViewModel = this.contentDetailViewModel;
            if (detailViewModel != null) {
                String sl = this.slug;
                // A null slug, from a missing intent extra, is sent as an empty string; the same
                // substitution is repeated for the discount fetch below.
                if (sl == null) {
                    sl = "";
                }
                Coroutines.launch(
                        DownloadUtils.getViewModelCoroutineScope(detailViewModel),
                        Dispatchers.getIO(),
                        new ContentSectionFetchCoroutine(detailViewModel, sl, null),
                        2
                );
            }

            SubscriptionViewModel viewModel = this.subscriptionViewModel;
            if (viewModel != null) {
                String sl = this.slug;
                if (sl == null) {
                    sl = "";
                }
                Coroutines.launch(
                        DownloadUtils.getViewModelCoroutineScope(viewModel),
                        Dispatchers.getIO(),
                        new FetchDiscountList(viewModel, sl, null),
                        2
                );
            }
        }
    }

    /**
     * Static, taking the activity explicitly. It builds an adapter for the plans and one for the
     * rental, shows two sections and hides a third, installs one adapter in the list and
     * preselects index 0 of each source through showDescription.
     */
    public static final void showPlans(SubscriptionActivity activity, List<SubscriptionDetailModel> plans, Rental rentals) {
        RecyclerView.Adapter adapter = null;
        SubscriptionAdapter subscriptionAdapter = null;

        if (plans != null) {
            // The plans adapter receives this activity as its listener; with null plans neither
            // the adapter nor the listener is set.
            adapter = new SubscriptionAdapter(1, plans);
            subscriptionAdapter = (SubscriptionAdapter) adapter;
        }

        if (subscriptionAdapter != null) {
            subscriptionAdapter.listener = activity;
        }

        RecyclerView.Adapter rentalAdapter = null;
        if (rentals != null) {
            // The single Rental is wrapped in a one-item list, and the activity is handed to the
            // adapter through its extra field.
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(CollectionsKt.listOf(rentals));
            rentalAdapter = multiTypeAdapter;
            multiTypeAdapter.extra = activity;
        }

        // Horizontal, non-reversed layout, used by whichever adapter is installed below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        DetailBinding detailBinding = activity.binding;
        LinearLayout thirdImage = detailBinding != null ? (LinearLayout) detailBinding.contentLayout : null;
        if (thirdImage != null) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            thirdImage.setVisibility(0);
        }
        DetailBinding detailBinding2 = activity.binding;
        LinearLayout linearLayout = detailBinding2 != null ? (LinearLayout) detailBinding2.secondView : null;
        if (linearLayout != null) {
            linearLayout.setVisibility(0);
        }
        DetailBinding detailBinding3 = activity.binding;
        LinearLayout linearLayout2 = detailBinding3 != null ? (LinearLayout) detailBinding3.thirdView : null;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(8);
        }

        DetailBinding detailBinding4 = activity.binding;
        RecyclerView recyclerView = detailBinding4 != null ? (RecyclerView) detailBinding4.scrollGroup : null;

        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);

            // Only one adapter is installed: when rentals is non-null its adapter replaces the
            // plans adapter, even if plans were given too; with neither, the adapter is null.
            if (rentalAdapter != null) {
                adapter = rentalAdapter;
            }

            recyclerView.setAdapter(adapter);
            // Declares that adapter changes do not alter the RecyclerView's own size, so it can
            // skip relayout on item updates.
            recyclerView.setHasFixedSize(true);
        }

        SubscriptionDetailModel subsModel = null;
        // Null or empty lists pass null for that side, so showDescription skips it.
        if (plans != null && !plans.isEmpty()) {
            subsModel = plans.get(0);
        }

        Rental_Info llModel = null;
        if (rentals != null) {
            ArrayList<Rental_Info> rentalList = rentals.getRentalInfoList();
            if (rentalList != null && !rentalList.isEmpty()) {
                llModel = rentals.getRentalInfoList().get(0);
            }
        }

        // When both are non-null, the rental part runs second and overwrites the label, long
        // description and pay text written for the plan, and also stores rentalInfo, so
        // startPayment will charge the rental.
        activity.showDescription(subsModel, llModel, 0);

        DetailBinding detailBinding5 = activity.binding;
        AppCompatButton upgradeButton = detailBinding5 != null ? (AppCompatButton) detailBinding5.detailView : null;
        if (upgradeButton != null) {
            // This is the same button that shows the formatted pay amount from showDescription.
            upgradeButton.setOnClickListener(new ClickListener(activity, 2));
        }
    }

    /**
     * The same index is used for the plan's data list and for the stored rental's list. Example:
     * index 2 picks getData().get(2) of the plan and the third Rental_Info of the rental; with
     * both present showDescription runs twice and the rental text stays on screen. The index must
     * be within each list's size, since get is called without a range check.
     */
    public final void selectPlan(SubscriptionDetailModel model, int index) {
        // Stored even when null, so passing null clears the title used by startPayment's
        // subscription branch.
        subscriptionDetail = model;
        if (model != null) {
            List<SubDescription> dataList = model.getData();
            // showDescription reads the same entry again and reassigns subDescription, so both
            // writes agree.
            subDescription = dataList != null ? dataList.get(index) : null;

            showDescription(model, null, index);
        }

        Rental rental = this.rental;
        if (rental != null) {
            ArrayList<Rental_Info> dataList = rental.getRentalInfoList();
            if (dataList != null) {
                Rental_Info rInfo = dataList.get(index);
                // From here on startPayment takes the rental branch.
                rentalInfo = rInfo;

                showDescription(null, rInfo, index);
            }
        }
    }

    /**
     * Makes the description scroll view visible, then writes the short description, long
     * description and pay-button text for a plan entry, a rental option or both. Either argument
     * may be null to skip its part; the plan part writes first, so a rental part overwrites it.
     */
    public final void showDescription(SubscriptionDetailModel plans, Rental_Info infoModel, int index) {
        DetailBinding detailBinding = binding;
        NestedScrollView scrollView = detailBinding != null ? (NestedScrollView) detailBinding.fourthView : null;
        if (scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
        }

        if (plans != null) {
            List<SubDescription> plansList = plans.getData();
            if (plansList != null && !plansList.isEmpty()) {
                List<SubDescription> safePlansList = plans.getData();
                // The list was already checked non-empty; the second getData result is checked
                // again before it is indexed.
                Intrinsics.checkNotNull(safePlansList);
                SubDescription selectedPlan = safePlansList.get(index);
                // Stored here as well as in selectPlan, so the preselection made by showPlans also
                // sets the amount startPayment sends.
                subDescription = selectedPlan;

                DetailBinding bindingP = binding;
                if (bindingP != null) {
                    String desc = selectedPlan.getDesc();
                    bindingP.labelView.setText(desc);

                    ExpandableTextView expandedView = (ExpandableTextView) bindingP.firstView;
                    String longDesc = selectedPlan.getLongDescription();
                    expandedView.setText(longDesc);

                    // Without a currency symbol the button keeps its previous text. Example:
                    // symbol $ and total 199 give the argument "$ 199", which is substituted into
                    // the pay_amount format.
                    String symbol = selectedPlan.getCurrencySymbol();
                    if (symbol != null) {
                        AppCompatButton buttonP = (AppCompatButton) bindingP.detailView;
                        String payAmountFormat = getString(R.string.pay_amount);
                        Intrinsics.checkNotNullExpressionValue(payAmountFormat, "getString(...)");

                        PriceDistribution distribution = selectedPlan.getPriceDistribution();
                        String amount = symbol + " " + (distribution != null ? distribution.getTotalAmount() : null);
                        Object[] formatArgs = new Object[]{amount};
                        String formatted = String.format(payAmountFormat, Arrays.copyOf(formatArgs, formatArgs.length));
                        buttonP.setText(formatted);
                    }
                }

            }
        }

        if (infoModel != null) {
            DetailBinding bindingI = binding;
            if (bindingI != null) {
                // Stored here, not only in selectPlan, so the rental preselected by showPlans is
                // the one startPayment charges.
                rentalInfo = infoModel;
                String desc = infoModel.getRentalOption().getDesc();
                bindingI.labelView.setText(desc);

                ExpandableTextView expandedView = (ExpandableTextView) bindingI.firstView;
                String longDesc = infoModel.getRentalOption().getLongDescription();
                expandedView.setText(longDesc);

                // The rental uses its own currency symbol field; the amount comes from its price
                // distribution, as on the plan path.
                String symbol = infoModel.getCurrency_symbol();
                if (symbol != null) {
                    AppCompatButton buttonI = (AppCompatButton) bindingI.detailView;
                    String payAmountFormat = getString(R.string.pay_amount);
                    Intrinsics.checkNotNullExpressionValue(payAmountFormat, "getString(...)");

                    String amount = symbol + " " + infoModel.getPriceDistribution().getTotalAmount();
                    Object[] formatArgs = new Object[]{amount};
                    String formatted = String.format(payAmountFormat, Arrays.copyOf(formatArgs, formatArgs.length));
                    buttonI.setText(formatted);
                }
            }
        }
    }

    @Override
    public final void onPaymentSuccess(String str, PaymentData paymentData) {
        try {
            DetailBinding detailBinding = binding;
            ProgressBar p = detailBinding != null ? (ProgressBar) detailBinding.fifthView : null;
            if (p != null) {
                p.setVisibility(0);
            }
            VerifyPaymentRequest verifyPaymentRequest =
                    new VerifyPaymentRequest();
            // With null paymentData the request is still sent, with its three fields unset.
            if (paymentData != null) {
                String oid = paymentData.getOrderId();
                verifyPaymentRequest.setRazorpay_order_id(oid);

                String pid = paymentData.getPaymentId();
                verifyPaymentRequest.setRazorpay_payment_id(pid);

                String rsh = paymentData.getSignature();
                verifyPaymentRequest.setRazorpay_signature(rsh);
            }

            SubscriptionViewModel viewModel = subscriptionViewModel;
            if (viewModel != null) {
                Coroutines.launch(
                        DownloadUtils.getViewModelCoroutineScope(viewModel),
                        Dispatchers.getIO(),
                        new VerifyPaymentTask(viewModel, verifyPaymentRequest, null),
                        2
                );
            }
        } catch (Exception e) {
            String msg = "onPaymentSuccess error " + e.getMessage();
            Log.d(TAG, msg);
        }
    }

    @Override
    public final void onPaymentError(int code, String description, PaymentData paymentData) {
        String tag = TAG;
        try {
            if (code == 0) {
                Log.d(tag, "User cancelled payment");

                ProgressBar progress = binding != null ? (ProgressBar) binding.fifthView : null;
                if (progress != null) {
                    progress.setVisibility(8);
                }
            } else if (code != 2) {
                if (code != 3) {
                    Log.d(tag, "Payment Failure");
                    showProgressDelayed(false);
                } else {
                    Log.d(tag, "Invalid payment request.");
                    showProgressDelayed(false);
                }
            } else {
                DetailBinding detailBinding = this.binding;
                ProgressBar progress = detailBinding != null ? (ProgressBar) detailBinding.fifthView : null;
                if (progress != null) {
                    progress.setVisibility(8);
                }

                DetailBinding detailBinding2 = this.binding;
                ConstraintLayout rootLayout = detailBinding2 != null ? detailBinding2.rootLayout
                        : null;

                if (rootLayout != null) {
                    AppUtil.showSnackbar(
                            rootLayout,
                            "Please check your internet connection");
                }
            }

        } catch (Exception e) {
            String msg = "onPaymentError error " + e.getMessage();
            Log.d(tag, msg);
        }
    }

    public final void showProgressDelayed(boolean code) {
        // Posts a ViewHolderBinder built from this activity and the flag to the main looper after
        // 1000 ms, so it runs on the UI thread whatever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                new ViewHolderBinder(2, this, code),
                1000L);
    }

    /**
     * Description, amount and currency come from upgradePlan when isPlanUpgrade is set, otherwise
     * from rentalInfo when one is stored, otherwise from subscriptionDetail's title with
     * subDescription's amount and currency. Example: not upgrading, with a rental preselected by
     * showPlans, the rental's total is charged even if a plan entry was also described.
     */
    public static final void startPayment(SubscriptionActivity activity, OrderInfo order) {
        PaymentModel paymentModel = new PaymentModel();
        paymentModel.setName(activity.getString(R.string.app_name));

        if (activity.isPlanUpgrade) {
            String desc = null;
            PriceDistribution distribution = null;
            String amount = null;
            UpgradePlanModel plan = activity.upgradePlan;
            if (plan != null) {
                SubDescription sub = plan.getData();
                if (sub != null) {
                    desc = sub.getDesc();
                }
            }
            paymentModel.setDescription(desc);

            // Each value is read from the field again; a null plan or a missing part leaves only
            // that value null and the build continues.
            plan = activity.upgradePlan;
            if (plan != null) {
                distribution = plan.getUpgradePanDistribution();
                if (distribution != null) {
                    amount = distribution.getTotalAmount();
                }
            }
            paymentModel.setAmount(amount);

            plan = activity.upgradePlan;
            String currency = null;
            if (plan != null) {
                SubDescription sub = plan.getData();
                if (sub != null) {
                    currency = sub.getCurrency();
                }
            }
            paymentModel.setCurrency(currency);
        } else {
            Rental_Info info = activity.rentalInfo;
            if (info != null) {
                String desc = null;
                PriceDistribution distribution = null;
                String amount = null;

                RentalOption option = info.getRentalOption();
                if (option != null) {
                    desc = option.getDesc();
                }
                paymentModel.setDescription(desc);

                info = activity.rentalInfo;
                if (info != null) {
                    distribution = info.getPriceDistribution();
                    if (distribution != null) {
                        amount = distribution.getTotalAmount();
                    }
                }
                paymentModel.setAmount(amount);

                info = activity.rentalInfo;
                String currency = null;
                if (info != null) {
                    currency = info.getCurrency();
                }
                paymentModel.setCurrency(currency);
            } else {
                SubscriptionDetailModel subModel = activity.subscriptionDetail;
                String desc = null;
                if (subModel != null) {
                    desc = subModel.getTitle();
                }
                paymentModel.setDescription(desc);

                String amount = null;
                SubDescription sub = activity.subDescription;
                if (sub != null) {
                    PriceDistribution distribution = sub.getPriceDistribution();
                    if (distribution != null) {
                        amount = distribution.getTotalAmount();
                    }
                }
                paymentModel.setAmount(amount);

                subModel = activity.subscriptionDetail;
                SubDescription item = null;
                if (subModel != null) {
                    List<SubDescription> descList = subModel.getData();
                    // The list is only tested for null here; its entries are not read.
                    if (descList != null) {
                        // The selected entry's currency, as the amount above is the selected entry's.
                        item = activity.subDescription;
                    }
                }

                String currency = null;
                if (item != null) {
                    currency = item.getCurrency();
                }
                paymentModel.setCurrency(currency);
            }
        }

        // order must be non-null, since it is dereferenced here; its order id and key feed the
        // checkout call below.
        paymentModel.setOrder_id(order.getOrder_id());
        paymentModel.setKey(order.getKey());

        try {
            // User details come from the JSON stored under user_detail in preferences; a parse
            // failure is only logged, leaving contact, username and email unset, and checkout
            // still opens.
            String json = activity.getAppPreferencesHelper().preferences.getString("user_detail", "");
            Gson gson = new Gson();
            UserDetailResponse response = gson.fromJson(json, UserDetailResponse.class);

            String contact = null;
            if (response != null) {
                contact = response.getMobileNumber();
            }
            paymentModel.setContact(contact);

            String username = null;
            if (response != null) {
                username = response.getName();
            }
            paymentModel.setUsername(username);

            String email = null;
            if (response != null) {
                email = response.getEmail();
            }
            paymentModel.setEmail(email);
        } catch (Exception e) {
            String msg = "error in parsing user detail" + e.getMessage();
            Log.d(activity.TAG, msg);
        }

        try {
            Checkout checkout = new Checkout();
            String keyId = paymentModel.getKey();
            // The key goes to Checkout through setKeyID; the remaining values travel as JSON
            // options.
            checkout.setKeyID(keyId);

            JSONObject options = new JSONObject();

            String name = paymentModel.getName();
            // JSONObject.put with a null value removes that key, so any unset field is absent from
            // the options instead of stored as null.
            options.put("name", name);

            String desc = paymentModel.getDescription();
            options.put("description", desc);

            String image = paymentModel.getImage();
            options.put("image", image);

            String curr = paymentModel.getCurrency();
            options.put("currency", curr);

            String amt = paymentModel.getAmount();
            options.put("amount", amt);

            String ordId = paymentModel.getOrder_id();
            options.put("order_id", ordId);

            JSONObject prefill = new JSONObject();

            String email = paymentModel.getEmail();
            prefill.put("email", email);

            String contact = paymentModel.getContact();
            prefill.put("contact", contact);

            options.put("prefill", prefill);

            // Checkout reports the outcome through this activity's PaymentResultWithDataListener
            // methods, onPaymentSuccess and onPaymentError.
            checkout.open(activity, options);

        } catch (Exception e) {
            // Failures building the options or opening checkout are only logged, under a tag
            // separate from the activity's.
            String msg = "error in start payment " + e.getMessage();
            Log.d("PaymentUtil", msg);
        }
    }
}
