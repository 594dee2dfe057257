/*
 * Gives fragments a lazily built component, a wrapped context and one-time field injection.
 * generatedComponent creates the FragmentComponentManager under a lock the first time and reuses
 * it afterwards. initContext wraps the host context once, and both onAttach overrides call
 * initContext and then inject, so the fields are filled before any view is created. getContext and
 * onGetLayoutInflater hand out component-wrapped contexts, and the default view-model factory is
 * replaced with Hilt's fragment factory. inject casts the fragment to SignInFragment, so any other
 * subclass fails there with a ClassCastException.
 */
package app.fragment;


import app.di.ActivityComponent;

import app.login.ConfigUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import app.base.BaseFragment;

import app.prefs.AppPreferencesHelper;

import android.content.ContextWrapper;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean needsContextFix;
    public volatile FragmentComponentManager componentHolder;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once the manager is set, and the
        // inner test stops two threads from each building one.
        if (componentHolder == null) {
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no host context this returns null, unless the ConfigUtil.isTablet flag was true at
        // the last initContext; in that case the wrapper kept from that attach is returned.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Set only here, together with componentContext, so a true flag always comes with a
            // non-null wrapper.
            needsContextFix = ConfigUtil.isTablet(super.getContext());
        }
    }

    // Injects the fragment's dependencies once, from the generated component
    public final void inject() {
        // Both onAttach overrides reach this, so the flag keeps the preferences field from being
        // assigned twice.
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            SignInFragment signInFragment = (SignInFragment) this;
            ActivityComponent activityComponent = (ActivityComponent) injector;
            signInFragment.preferences =
                    (AppPreferencesHelper) activityComponent.singletonComponent.appPreferencesHelperProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the component wrapper, so views inflated through it get the
        // component's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Passes on a first attach; on a later one the wrapper's activity must be this activity,
        // or checkState throws IllegalStateException with the message below.
        boolean componentIsActivity =
                contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(componentIsActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
