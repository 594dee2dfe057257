/*
 * Keeps sign-in form values for email and password, the login result, errors and loading state as
 * public MutableLiveData fields. The AuthDataSource and the AppPreferencesHelper are both stored
 * in public final fields. The class defines no methods beyond its constructor.
 */
package com.selvoto.talkiesapp.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.auth.repo.AuthDataSource;

import app.prefs.AppPreferencesHelper;

public final class SignInViewModel extends ViewModel {

    public final AuthDataSource repo;

    public final AppPreferencesHelper preferences;

    public final MutableLiveData emailLiveData = new MutableLiveData();

    public final MutableLiveData passWordLiveData = new MutableLiveData();

    public final MutableLiveData loginLiveData = new MutableLiveData();

    public final MutableLiveData errorLiveData = new MutableLiveData();

    public final MutableLiveData loadingLiveData = new MutableLiveData();

    /**
     * Each argument is stored as given in its field.
     */
    public SignInViewModel(AuthDataSource iLoginRepo, AppPreferencesHelper appPreferencesHelper) {
        this.repo = iLoginRepo;
        this.preferences = appPreferencesHelper;
    }
}
