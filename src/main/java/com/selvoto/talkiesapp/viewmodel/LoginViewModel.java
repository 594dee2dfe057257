/*
 * Groups the observable state for login, signup, token, password reset, verification, one-time
 * code and navigation as public, untyped MutableLiveData fields. It keeps both the AuthDataSource
 * and the AppPreferencesHelper in public fields, so any code holding the view model can reach both
 * directly. There are no methods that drive these fields.
 */
package com.selvoto.talkiesapp.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.auth.repo.AuthDataSource;

import androidx.lifecycle.ViewModel;

import app.prefs.AppPreferencesHelper;

public final class LoginViewModel extends ViewModel {

    public final AuthDataSource repo;

    public final AppPreferencesHelper preferences;

    public final MutableLiveData loginLiveData = new MutableLiveData();

    public final MutableLiveData signupLiveData = new MutableLiveData();

    public final MutableLiveData tokenLiveData = new MutableLiveData();

    public final MutableLiveData errorLiveData = new MutableLiveData();

    public final MutableLiveData loadingLiveData = new MutableLiveData();

    public final MutableLiveData resetLiveData = new MutableLiveData();

    public final MutableLiveData verifyLiveData = new MutableLiveData();

    public final MutableLiveData otpLiveData = new MutableLiveData();

    public final MutableLiveData navigationLiveData = new MutableLiveData();

    /**
     * Both collaborators are stored unchanged and are final, so they cannot be replaced after
     * construction.
     */
    public LoginViewModel(AuthDataSource iLoginRepo, AppPreferencesHelper appPreferencesHelper) {
        this.repo = iLoginRepo;
        this.preferences = appPreferencesHelper;
    }
}
