/*
 * Holds the notification list, the unread state, the read state and errors as public
 * MutableLiveData fields, next to the ApiRepository it is built with. It defines no loading
 * methods.
 */
package com.selvoto.talkiesapp.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.ApiRepository;

public final class NotificationViewModel extends ViewModel {

    public final ApiRepository repo;

    public final MutableLiveData notificationsLiveData = new MutableLiveData();

    public final MutableLiveData unreadLiveData = new MutableLiveData();

    public final MutableLiveData readLiveData = new MutableLiveData();

    public final MutableLiveData errorLiveData = new MutableLiveData();

    public NotificationViewModel(ApiRepository iNotifRepo) {
        this.repo = iNotifRepo;
    }
}
