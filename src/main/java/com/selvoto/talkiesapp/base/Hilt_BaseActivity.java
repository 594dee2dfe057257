/*
 * Creates the activity's dependency component on first use and injects AppPreferencesHelper into
 * BaseActivity. inject reads the helper from the singleton component reached through
 * generatedComponent. The constructor registers a ContextAvailableListener. The ViewModel factory
 * is wrapped with Hilt's activity factory.
 */
package com.selvoto.talkiesapp.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.prefs.AppPreferencesHelper;

import contextlisteners.ContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import java.util.Objects;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BaseActivity extends AppCompatActivity implements GeneratedComponentManager {

   public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();

   @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field lets the unlocked check see a manager published
    // by another thread, and the second check inside componentLock keeps two threads from both
    // creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }



   public Hilt_BaseActivity() {
      addOnContextAvailableListener(new ContextAvailableListener(this, 1));
   }

  public boolean injected = false;


  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultOwner = super.getDefaultViewModelProviderFactory();
    // requireNonNull throws NullPointerException if the superclass returns no factory.
    return DefaultViewModelFactories.getActivityFactory(this, Objects.requireNonNull(defaultOwner));
  }

  public void inject() {
    // Runs at most once per instance; the cast below requires this to be a BaseActivity.
    if (!injected) {
      injected = true;
      AppComponent component = (AppComponent) generatedComponent();
      ((BaseActivity) this).appPreferencesHelper = (AppPreferencesHelper) component.singletonComponent.appPreferencesHelperProvider.get();
    }
  }
}
