/*
 * Base fragment that lazily builds a Hilt fragment component, wraps the fragment's context so that
 * later lookups and layout inflation go through that component, and runs its attach-time block
 * once per instance. generatedComponent creates the component manager on first use under a lock.
 * Both onAttach overloads build the context wrapper before asking for the component, and the
 * Activity overload also checks that a reused instance is being attached to the same activity as
 * before.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.fragment.FragmentInjector;
import app.login.ConfigUtil;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    public ContextWrapper contextWrapper; // Context wrapper for Hilt
    public boolean contextReady;                   // Context initialization flag

    public volatile FragmentComponentManager componentManager; // Thread-safe Hilt component holder
    public final Object lock = new Object();       // Lock for thread-safe access

    public boolean injected = false;               // Track injection state

    @Override
    public final Object generatedComponent() {
        // Thread-safe locking for componentManager
        if (componentManager == null) {
            // Double-checked locking: the volatile field lets the unlocked check see a fully built
            // manager, and the second check inside the lock stops two threads from each creating
            // one.
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attachment super.getContext() is null, so while contextReady is still false the
        // fragment reports no context rather than building a wrapper around null.
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            // Once past the check, callers get the wrapper and not the raw host context.
            initContextWrapper();
            return contextWrapper;
        }
    }

    public final void initContextWrapper() {
        // Only the first call builds the wrapper; every later call returns at once and keeps the
        // same wrapper.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            contextReady = ConfigUtil.isContextReady(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();

        // Inject only once
        if (!injected) {
            injected = true;
            // The injected flag makes this block run once per instance even if both onAttach
            // overloads fire. The cast throws ClassCastException unless this instance is a
            // SearchFragment.
            FragmentInjector adapter = (FragmentInjector) generatedComponent();
            SearchFragment searchFragment = (SearchFragment) this;
            adapter.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapped context makes views inflated by this fragment
        // receive the wrapper instead of the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Ensure consistent context across reuse
        ContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException when a wrapper exists from an earlier attach and its
        // activity differs from the new one. A first attach passes because the wrapper is still
        // null.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );

        initContextWrapper();

        // Inject only once
        if (!injected) {
            injected = true;
            FragmentInjector adapter = (FragmentInjector) generatedComponent();
            SearchFragment searchFragment = (SearchFragment) this;
            adapter.getClass();
        }
    }
}
