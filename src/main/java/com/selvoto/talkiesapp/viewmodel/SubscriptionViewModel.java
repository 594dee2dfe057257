/*
 * Holds the subscription screen's observable state in public MutableLiveData fields, covering
 * plans, purchase, status, restore, order, receipt, renewal, history, cancellation, errors and
 * loading. It keeps a PaymentRepository and the AppPreferencesHelper in public fields. Its one
 * method, startSubscription, launches FetchSubscriptionHistory on the IO dispatcher and passes it
 * this view model, so that work can reach the repository, the preferences and every LiveData
 * field.
 */
package com.selvoto.talkiesapp.viewmodel;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Coroutines;

import app.coroutines.FetchSubscriptionHistory;

import kotlinx.coroutines.Dispatchers;

import app.download.DownloadUtils;

import app.payment.remote.PaymentRepository;

import app.prefs.AppPreferencesHelper;

public final class SubscriptionViewModel extends ViewModel {

    public final PaymentRepository repo;

    public final AppPreferencesHelper preferences;

    public final MutableLiveData plansLiveData = new MutableLiveData();

    public final MutableLiveData purchaseLiveData = new MutableLiveData();

    public final MutableLiveData statusLiveData = new MutableLiveData();

    public final MutableLiveData errorLiveData = new MutableLiveData();

    public final MutableLiveData loadingLiveData = new MutableLiveData();

    public final MutableLiveData restoreLiveData = new MutableLiveData();

    public final MutableLiveData orderLiveData = new MutableLiveData();

    public final MutableLiveData receiptLiveData = new MutableLiveData();

    public final MutableLiveData renewalLiveData = new MutableLiveData();

    public final MutableLiveData historyLiveData = new MutableLiveData();

    public final MutableLiveData cancelLiveData = new MutableLiveData();

    public SubscriptionViewModel(PaymentRepository iSubRepo, AppPreferencesHelper appPreferencesHelper) {
        this.repo = iSubRepo;
        this.preferences = appPreferencesHelper;
    }

    /**
     * Returns at once; any outcome reaches the UI only through whatever the launched work does
     * with this view model's fields.
     */
    public final void startSubscription(String rentalType, boolean autoRenewal) {
        // The rental type and the auto-renewal flag are passed to FetchSubscriptionHistory
        // unchanged, alongside this view model.
        Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(this), Dispatchers.getIO(), new FetchSubscriptionHistory(this, rentalType, autoRenewal, null), 2);
    }
}
