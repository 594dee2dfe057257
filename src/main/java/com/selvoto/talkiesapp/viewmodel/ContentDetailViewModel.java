/*
 * Holds a content detail screen's state as public, untyped MutableLiveData fields that a UI can
 * observe, plus a page counter starting at 1 and a first-load flag starting true. Two methods
 * start background work on the IO dispatcher: loadDetail runs ContentDetailFetchCoroutine and
 * loadRelated runs FetchWatchNext. Each is handed this view model and the content id, which gives
 * it the repository and every LiveData field through their public references.
 */
package com.selvoto.talkiesapp.viewmodel;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Coroutines;

import app.coroutines.ContentDetailFetchCoroutine;

import app.coroutines.FetchWatchNext;

import kotlinx.coroutines.Dispatchers;

import app.download.DownloadUtils;

import app.network.ContentDetailRepository;

import app.prefs.AppPreferencesHelper;

public final class ContentDetailViewModel extends ViewModel {

    public final ContentDetailRepository repo;

    public final MutableLiveData detailLiveData = new MutableLiveData();

    public final MutableLiveData relatedLiveData = new MutableLiveData();

    public final MutableLiveData loadingLiveData = new MutableLiveData();

    public final MutableLiveData errorLiveData = new MutableLiveData();

    public final MutableLiveData playbackLiveData = new MutableLiveData();

    public final MutableLiveData seasonLiveData = new MutableLiveData();

    public final MutableLiveData episodeLiveData = new MutableLiveData();

    public final MutableLiveData castLiveData = new MutableLiveData();

    public final MutableLiveData reviewLiveData = new MutableLiveData();

    public final MutableLiveData ratingLiveData = new MutableLiveData();

    public boolean firstLoad = true;

    public int page = 1;

    /**
     * Only the repository is kept; the preferences argument is not stored in any field.
     */
    public ContentDetailViewModel(ContentDetailRepository iContentRepo, AppPreferencesHelper appPreferencesHelper) {
        this.repo = iContentRepo;
        // created but never stored
        new MutableLiveData();
    }

    public final void loadDetail(String contentId) {
        // Runs on Dispatchers.IO in the scope DownloadUtils returns for this view model, so the
        // caller's thread is not blocked and the call returns before any result arrives.
        Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(this), Dispatchers.getIO(), new ContentDetailFetchCoroutine(this, contentId, null), 2);
    }

    public final void loadRelated(String contentId) {
        // Launched the same way as loadDetail but as separate work, so the two requests for the
        // same id can run at the same time and finish in either order.
        Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(this), Dispatchers.getIO(), new FetchWatchNext(this, contentId, null), 2);
    }
}
