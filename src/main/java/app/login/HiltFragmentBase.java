package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsLogger;
import base.BaseFragment;
import checks.Checks;
import components.HasComponent;
import graph.FragmentGraph;
import graph.SingletonGraph;
import inject.ComponentContextWrapper;
import inject.FragmentComponents;
import prefs.AppPreferencesHelper;

/**
 * Base class for fragments using Hilt.
 * Manages Hilt component creation and injection for the fragment.
 */
public abstract class HiltFragmentBase extends BaseFragment implements HasComponent {

    /**
     * Holds a {@link ComponentContextWrapper} for the injected context.
     */
    public ComponentContextWrapper componentContext;

    /**
     * Result of {@link ConfigUtil#isHiltContext} for the fragment's own context.
     */
    public boolean contextInjected;

    /** Tracks whether injection has already been performed for this fragment. */
    public boolean injected = false;

    /**
     * The holder is created at most once per fragment. Later calls reuse it and only ask it for
     * the component.
     */
    @Override
    public final Object getComponent() {
        // Double-checked creation of the component holder.
        if (componentManager == null) {
            // The second check under the lock keeps a single holder when two threads both pass the
            // unlocked check.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponents(this);
                }
            }
        }
        return componentManager.component();
    }

    /**
     * Returns a fragment context wrapper for injected fragments.
     */
    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the attached context was not a Hilt
        // one. With a Hilt context, the stored wrapper is returned even after detach.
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
        return Checks.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The wrapper is built once and kept across re-attach, so onAttach(Activity) can compare its
     * activity with the one now attaching.
     */
    public final void initContextWrapper() {
        if (componentContext == null) {
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            contextInjected = ConfigUtil.isHiltContext(super.getContext());
        }
    }

    /**
     * The cast below means only LoginFragment may extend this class. The flag is set first, so the
     * block runs at most once even when both onAttach overloads fire.
     */
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            LoginFragment_GeneratedInjector injector = (LoginFragment_GeneratedInjector) getComponent();
            LoginFragment fragment = (LoginFragment) this;
            SingletonGraph singletonGraph = ((FragmentGraph) injector).singletonGraph;
            AnalyticsLogger analyticsLogger = (AnalyticsLogger) singletonGraph.analyticsLoggerProvider.get();
            // The preferences helper comes from the singleton graph's provider.
            fragment.preferencesHelper = (AppPreferencesHelper) singletonGraph.preferencesHelperProvider.get();
        }
    }

    /**
     * This must be volatile for the unlocked check in getComponent to see a fully built holder.
     */
    public volatile FragmentComponents componentManager;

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
        // This is read before initContextWrapper. On the first attach it is null and the condition
        // holds. On a later attach, the kept wrapper must belong to this same activity.
        ComponentContextWrapper componentContext = this.componentContext;
        com.bumptech.glide.f_2.e(
                componentContext == null
                        || FragmentComponents.activityOf(componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a fresh wrapper around the inflater, not the cached
        // componentContext.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }
}
