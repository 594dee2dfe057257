/*
 * Keeps search results, suggestions and errors as observable LiveData, with an ItemRepository.
 * Paging state starts at page 1 with hasMore false, and both are public and mutable.
 */
package com.selvoto.talkiesapp.viewmodel;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

import app.network2.ItemRepository;

public final class SearchViewModel extends ViewModel {

    public final ItemRepository repo;

    public final MutableLiveData resultsLiveData = new MutableLiveData();

    public final MutableLiveData suggestionsLiveData = new MutableLiveData();

    public final MutableLiveData errorLiveData = new MutableLiveData();

    public int page = 1;

    public boolean hasMore = false;

    public SearchViewModel(ItemRepository iSearchRepo) {
        this.repo = iSearchRepo;
    }
}
