/*
 * Sets up the application-wide dependency component and runs its injection step once, before the
 * platform Application.onCreate. generatedComponent returns the component held by
 * componentManager, which builds it from a supplier of module instances.
 */
package com.selvoto.talkiesapp.application;

import android.app.Application;

import app.di.SingletonComponent;
import app.network.NetworkModule;
import app.util.AppUtil;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SelvotoApplication extends Application implements GeneratedComponentManager {

   /**
    * The lambda is a supplier: the manager calls it to construct the SingletonComponent, and it
    * passes this application to ApplicationContextModule.
    */
   public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
        () -> new SingletonComponent(new AppUtil(), new ApplicationContextModule(this), new AppUtil(), new NetworkModule(), new AppUtil()));
   public boolean injected = false;


   @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag stops the injection block from running again if onCreate is reached a second time.
    if (!injected) {
      injected = true;
      SingletonComponent component = (SingletonComponent) generatedComponent();
      // The cast requires the running application to be a SelvotoApplication; any other subclass
      // would throw ClassCastException here.
      SelvotoApplication application = (SelvotoApplication) this;
      component.getClass();
    }
    super.onCreate();
  }
}
