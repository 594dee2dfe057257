/*
 * Connects SettingsFragment to Hilt in the same way the other base class does for the pair screen.
 * It builds the FragmentComponentManager once under a lock, hands out a ContextWrapper in place of
 * the raw context, and runs a single injection step after attach. It also lets Hilt supply the
 * view-model factory. initComponentManager must run before getContext can return anything, and
 * each onAttach overload ensures that.
 */
package app.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.base.BaseFragment;
import android.content.ContextWrapper;
import app.login.ConfigUtil;

public abstract class HiltBaseFragmentAlt extends BaseFragment implements GeneratedComponentManager<Object> {
  public boolean componentManagerReady;
  public ContextWrapper componentContext;

  /**
   * Serializes the first creation of the component manager; later reads skip the lock.
   */
  public final Object componentLock = new Object();

  /**
   * Volatile, so the check made outside the lock sees the manager only once it is fully built.
   */
  public volatile FragmentComponentManager componentManagerCache;
  /**
   * Stops the injection step from repeating when both attach callbacks fire.
   */
  public boolean injectionDone = false;


  @Override
  public final Object generatedComponent() {
    if (this.componentManagerCache == null) {
      synchronized (this.componentLock) {
        if (this.componentManagerCache == null) {
          this.componentManagerCache = new FragmentComponentManager(this);
        }
      }
    }
    return this.componentManagerCache.generatedComponent();
  }

  @Override // androidx.fragment.app.Fragment
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    if (!injectionDone) {
      injectionDone = true;
      // Looks up the generated component once; the fragment cast checks the concrete type.
      SettingsFragmentComponent component = (SettingsFragmentComponent) generatedComponent();
      SettingsFragment fragment = (SettingsFragment) this;
      component.getClass();
    }
  }

  @Override // androidx.fragment.app.Fragment
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
    // Views inflated through this inflater get a ContextWrapper as their context.
    return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
  }

  @Override // androidx.fragment.app.Fragment
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContextWrapper = this.componentContext;
    // Throws if the fragment is attached again to a different activity than the one its stored
    // wrapper came from.
    Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentManager();
    if (!injectionDone) {
      injectionDone = true;
      SettingsFragmentComponent component = (SettingsFragmentComponent) generatedComponent();
      SettingsFragment fragment = (SettingsFragment) this;
      component.getClass();
    }
  }

  @Override // androidx.fragment.app.Fragment
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets view models requested through this fragment be built by Hilt's factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override // androidx.fragment.app.Fragment
  public final Context getContext() {
    // Returns null only while the fragment has no base context and the wrapper has not been set up
    // yet.
    if (super.getContext() == null && !this.componentManagerReady) {
      return null;
    }
    initComponentManager();
    return this.componentContext;
  }

  public final void initComponentManager() {
    // Runs its body only on the first call, so the wrapper and the ready flag are fixed at first
    // attach.
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.componentManagerReady = ConfigUtil.isHiltContext(super.getContext());
    }
  }
}
