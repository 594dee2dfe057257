/*
 * Gives a LoginOtpFragment a lazily built dependency component, a context wrapper bound to it and
 * a Hilt-aware ViewModel factory. generatedComponent creates the FragmentComponentManager under a
 * lock on first use, and initContextWrapper wraps the base context once and records whether it is
 * a Hilt context. Both onAttach overloads set up the wrapper, then fetch the component once,
 * guarded by the injected flag. The Activity overload first refuses a second attach to a different
 * activity.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base class for the Hilt-enabled {@link LoginOtpFragment}.
 * Handles component creation and context setup for the fragment lifecycle.
 */
public abstract class HiltFragmentBaseOnAttach extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Created once by initContextWrapper and returned by getContext from then on.
     */
    public ContextWrapper componentContext;
    /**
     * Set at the same time as componentContext, so true implies a wrapper exists.
     */
    public boolean contextInjected;

    /**
     * Returns the generated Hilt component for this fragment.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked creation of the component holder.
        if (componentManager == null) {
            // The re-check under the lock keeps two threads that both saw null from creating two
            // managers.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Returns a wrapped context for injected fragments.
     */
    @Override
    public final Context getContext() {
        // Returns null only when no base context exists and no Hilt context was recorded.
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            initContextWrapper();
            return componentContext;
        }
    }

    /**
     * Provides a default ViewModel factory wrapped with Hilt support.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets new ViewModelProvider(this) in the subclass use Hilt's fragment factory built on
        // the superclass default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Wrapper and flag are both set only on the first call.
     */
    public final void initContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = ConfigUtil.isHiltContext(super.getContext());
        }
    }

    /**
     * Volatile so reads outside the lock see a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Shared by both onAttach overloads so the component is fetched once even if both run.
     */
    public boolean injected = false;
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            // The flag is set before the cast, so a failing cast is not retried on the next
            // attach.
            injected = true;
            LoginOtpFragment_GeneratedInjector injector = (LoginOtpFragment_GeneratedInjector) generatedComponent();
            LoginOtpFragment fragment = (LoginOtpFragment) this;
            // getClass() throws if the component is null; no fields of the fragment are assigned
            // here.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Passes on the first attach, when no wrapper exists; fails when the existing wrapper
        // belongs to another activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            LoginOtpFragment_GeneratedInjector injector = (LoginOtpFragment_GeneratedInjector) generatedComponent();
            LoginOtpFragment fragment = (LoginOtpFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation through this fragment uses a context wrapped with its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
