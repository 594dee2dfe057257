package com.selvoto.talkiesapp.base;

import databinding.ActivityWebViewBinding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent;

import com.bumptech.glide.f_2;

import core.ActivityComponent;

import preferences.AppPreferencesHelper;

import contextlisteners.ContextAvailableListener;

import registry.ViewModelRegistry;

import viewmodels.ComponentViewModelFactory;
import viewmodels.ViewModelEntryPoint;

import managers.ComponentManager;

import java.util.Objects;
import java.util.Set;

import components.GeneratedComponentManager;

public abstract class Hilt_BaseActivity extends AppCompatActivity implements GeneratedComponentManager {

   /**
    * volatile lets the double-checked creation in generatedComponent publish a fully built manager
    * to other threads.
    */
   public volatile ComponentManager componentManager;
  public final Object componentLock = new Object();

   @Override
  public final Object generatedComponent() {
    // Double-checked lock: at most one ComponentManager per activity, and later calls skip the
    // lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }



   public Hilt_BaseActivity() {
      // Hilt_PlayerActivity and Hilt_VideoPlayerActivity add further listeners, with 2 and 3,
      // after this one.
      addOnContextAvailableListener(new ContextAvailableListener(this, 1));
   }

  public boolean injected = false;


  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // A null default factory makes requireNonNull below throw NullPointerException.
    ViewModelProvider.Factory defaultOwner = super.getDefaultViewModelProviderFactory();
    ActivityWebViewBinding creators = ((AppComponent) (ViewModelEntryPoint) f_2.r(
            ViewModelEntryPoint.class, this)).createViewModelFactory();
    return new ComponentViewModelFactory((Set) creators.viewModelKeys, Objects.requireNonNull(defaultOwner),
            (ViewModelRegistry) creators.viewModelCreators);
  }

  /**
   * Runs once per instance; subclasses that override inject keep their own flag, so this body
   * never runs for them.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ActivityComponent component = (ActivityComponent) generatedComponent();
      ((BaseActivity) this).appPreferencesHelper = (AppPreferencesHelper) ((AppComponent) component).singletonComponent.appPreferencesHelperProvider.get();
    }
  }
}
