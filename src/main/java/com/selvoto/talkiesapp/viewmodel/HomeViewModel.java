/*
 * Exposes the home screen's state as public, untyped MutableLiveData fields for the UI to observe,
 * covering the banner, sections, trending, new releases, genres, errors and loading. It keeps the
 * HomeRepository in a public field and has no methods that fill these fields itself.
 */
package com.selvoto.talkiesapp.viewmodel;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

import app.network.repository.HomeRepository;

import app.prefs.AppPreferencesHelper;

public final class HomeViewModel extends ViewModel {

    public final HomeRepository repo;

    public final MutableLiveData homeLiveData = new MutableLiveData();

    public final MutableLiveData bannerLiveData = new MutableLiveData();

    public final MutableLiveData sectionLiveData = new MutableLiveData();

    public final MutableLiveData trendingLiveData = new MutableLiveData();

    public final MutableLiveData newReleasesLiveData = new MutableLiveData();

    public final MutableLiveData genresLiveData = new MutableLiveData();

    public final MutableLiveData errorLiveData = new MutableLiveData();

    public final MutableLiveData loadingLiveData = new MutableLiveData();

    /**
     * The preferences argument is accepted for construction but is not kept in a field.
     */
    public HomeViewModel(HomeRepository iHomeRepo, AppPreferencesHelper appPreferencesHelper) {
        this.repo = iHomeRepo;
    }
}
