/*
 * Holds navigation, menu and update state as three public MutableLiveData fields. It keeps the
 * AppUpdateRepository publicly; the preferences argument is not stored.
 */
package com.selvoto.talkiesapp.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.prefs.AppPreferencesHelper;

import app.update.repository.AppUpdateRepository;

public final class MainViewModel extends ViewModel {

    public final AppUpdateRepository repo;

    public final MutableLiveData navLiveData = new MutableLiveData();

    public final MutableLiveData menuLiveData = new MutableLiveData();

    public final MutableLiveData updateLiveData = new MutableLiveData();

    public MainViewModel(AppUpdateRepository iMainRepo, AppPreferencesHelper appPreferencesHelper) {
        this.repo = iMainRepo;
    }
}
