/*
 * Gives a LoginFragment a lazily built dependency component, a context wrapper bound to that
 * component and a Hilt-aware ViewModel factory, then fills its fields once when it attaches.
 * generatedComponent builds the FragmentComponentManager under a lock on first use.
 * initContextWrapper wraps the base context once and records whether that context is a Hilt
 * context. Both onAttach overloads call initContextWrapper before injectIfNeeded, and the Activity
 * overload first checks that a repeated attach targets the same activity.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsLogger;
import app.base.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import app.di.ActivityComponent;
import app.di.SingletonComponent;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import app.prefs.AppPreferencesHelper;

/**
 * Base class for fragments using Hilt.
 * Manages Hilt component creation and injection for the fragment.
 */
public abstract class HiltFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Holds a {@link ComponentContextWrapper} for the injected context.
     */
    public ContextWrapper componentContext;

    /**
     * Result of {@link ConfigUtil#isHiltContext} for the fragment's own context.
     */
    public boolean contextInjected;

    /** Tracks whether injection has already been performed for this fragment. */
    public boolean injected = false;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a manager; the component itself comes from the manager.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked creation of the component holder.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Returns a fragment context wrapper for injected fragments.
     */
    @Override
    public final Context getContext() {
        // Null only when there is no base context and no Hilt context was recorded; once a Hilt
        // context was seen, the cached wrapper is still returned after the base context is gone,
        // because the flag and the wrapper are set together.
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            initContextWrapper();
            return componentContext;
        }
    }

    /**
     * Returns the default ViewModel factory wrapped with Hilt support.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's fragment factory, so a ViewModelProvider built on
        // this fragment gets Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Runs its body once per instance; getContext and both onAttach overloads rely on it to create
     * the wrapper lazily.
     */
    public final void initContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = ConfigUtil.isHiltContext(super.getContext());
        }
    }

    /**
     * The flag is set before the work, so when both onAttach overloads run only the first injects,
     * and a failing cast is not retried. The casts require this to be a LoginFragment and the
     * component to be both the injector and an ActivityComponent.
     */
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            LoginFragment_GeneratedInjector injector = (LoginFragment_GeneratedInjector) generatedComponent();
            LoginFragment fragment = (LoginFragment) this;
            // The fragment's appPreferencesHelper field is filled from the singleton graph's
            // provider; the analytics provider is also read.
            SingletonComponent singletonGraph = ((ActivityComponent) injector).singletonComponent;
            AnalyticsLogger analyticsLogger = (AnalyticsLogger) singletonGraph.analyticsHelperProvider.get();
            fragment.appPreferencesHelper = (AppPreferencesHelper) singletonGraph.appPreferencesHelperProvider.get();
        }
    }

    /**
     * Volatile so that a thread reading outside the lock sees a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Per-instance lock that guards only the creation of componentManager.
     */
    public final Object componentLock = new Object();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A first attach passes because no wrapper exists yet; a later attach fails this check
        // when the existing wrapper belongs to a different activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context wrapped with this fragment's component
        // rather than the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
