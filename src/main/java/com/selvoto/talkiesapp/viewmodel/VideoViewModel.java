/*
 * Holds video and progress state as two public LiveData fields, a PageRepository, and a mutable
 * quality value that starts at 1.
 */
package com.selvoto.talkiesapp.viewmodel;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

import app.page.repository.PageRepository;

import app.prefs.AppPreferencesHelper;

public final class VideoViewModel extends ViewModel {

    public final PageRepository repo;

    public final MutableLiveData videoLiveData = new MutableLiveData();

    public final MutableLiveData progressLiveData = new MutableLiveData();

    public int quality = 1;

    public VideoViewModel(PageRepository iVideoRepo, AppPreferencesHelper appPreferencesHelper) {
        this.repo = iVideoRepo;
    }
}
