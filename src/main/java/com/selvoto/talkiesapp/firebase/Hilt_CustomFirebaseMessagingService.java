/*
 * Injects an ApiService into CustomFirebaseMessagingService when the service is created. The
 * service takes it from the singleton component reached through a ServiceComponentManager built on
 * first use. Injection happens before FirebaseMessagingService.onCreate runs, and the injected
 * flag limits it to one pass.
 */
package com.selvoto.talkiesapp.firebase;

import app.di.ServiceComponent;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import app.api.ApiService;

public abstract class Hilt_CustomFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {

   public volatile ServiceComponentManager componentManager;
  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on componentLock; volatile makes a manager created on another thread
    // visible to the unlocked check.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public boolean injected = false;



  @Override
  public final void onCreate() {
    if (!injected) {
      injected = true;
      // The cast requires this to be a CustomFirebaseMessagingService, and iAppService is set
      // before super.onCreate runs.
      ServiceComponent injector = (ServiceComponent) generatedComponent();
      ((CustomFirebaseMessagingService) this).iAppService = (ApiService) ((ServiceComponent) injector).singletonComponent.apiServiceProvider.get();
    }
    super.onCreate();
  }
}
