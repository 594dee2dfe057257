package com.selvoto.talkiesapp.application;

import android.app.Application;

import di.ApplicationComponent;

import managers.ActivityComponentManager;

import components.GeneratedComponentManager;

import suppliers.ComponentSupplier;

/**
 * Application-level component holder; generatedComponent() always returns the one owned by
 * componentManager.
 */
public abstract class Hilt_SelvotoApplication extends Application implements GeneratedComponentManager {

   public final ActivityComponentManager componentManager = new ActivityComponentManager(
        new ComponentSupplier(this, 26));
   public boolean injected = false;


   @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag keeps this injection step to one run even if onCreate is called again.
    if (!injected) {
      injected = true;
      ApplicationComponent component = (ApplicationComponent) generatedComponent();
      SelvotoApplication application = (SelvotoApplication) this;
      component.getClass();
    }
    // Injection comes before super.onCreate so it precedes anything the framework setup triggers.
    super.onCreate();
  }
}
