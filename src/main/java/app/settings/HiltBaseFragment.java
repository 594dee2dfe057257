/*
 * Gives the settings fragment its Hilt component and injects its dependencies. generatedComponent
 * lazily builds a single FragmentComponentManager that all callers share. Both onAttach overloads
 * run initComponentContext, which wraps the host context once, and then injectFragment, which
 * fills the fragment's two dependencies from the singleton component at most once per instance.
 * getContext and onGetLayoutInflater hand out component-aware wrappers instead of the plain host
 * context, and the default ViewModel factory is routed through Hilt's fragment factory.
 */
package app.settings;

import app.analytics.AnalyticsLogger;
import app.base.BaseFragment;
import app.di.ActivityComponent;
import app.di.SingletonComponent;
import android.content.ContextWrapper;
import app.login.ConfigUtil;
import app.prefs.AppPreferencesHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public final Object componentLock = new Object();
    /**
     * Volatile so that the unsynchronized first null check in generatedComponent sees a fully
     * built manager when another thread published it.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextInjected;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the check is repeated inside componentLock so that two racing
        // threads cannot each create their own manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach there is no host context, so this returns null. Once contextInjected is
        // set, the cached wrapper is returned even if the host context has since gone.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // This flag is read from the host context at the moment the wrapper is made, and it
            // then decides getContext's behaviour after detach.
            this.contextInjected = ConfigUtil.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            // These casts tie the method to SettingsFragment and its component, so any other
            // subclass would throw ClassCastException here.
            SettingsComponent settingsComponent = (SettingsComponent) generatedComponent();
            SettingsFragment settingsFragment = (SettingsFragment) this;
            SingletonComponent singletonComponent = ((ActivityComponent) settingsComponent).singletonComponent;
            settingsFragment.apiService = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
            settingsFragment.localStore = (AnalyticsLogger) singletonComponent.analyticsHelperProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext() is set when initComponentContext
        // builds the wrapper.
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching is allowed only to the activity the existing wrapper was built on; for any
        // other activity, checkState throws IllegalStateException.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }
}
