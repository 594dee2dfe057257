/*
 * Provides the Hilt plumbing for the OTP screen. A FragmentComponentManager is created lazily
 * under a lock, and the host context is wrapped so that getContext and the layout inflater both
 * resolve through that wrapper. A one-time injection step runs on the first attach. Both onAttach
 * overloads call injectContext before generatedComponent, so the wrapper exists before any
 * injection cast. getContext returns null until the fragment is attached, unless the context is
 * retained.
 */
package app.otp;

import app.base.BaseFragment;
import app.login.ConfigUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltOtpFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Built once from the host context; it stays null until injectContext first runs after attach.
     */
    public ContextWrapper componentContext;
    /**
     * Set from ConfigUtil.retainsContext. When true, getContext keeps returning the wrapper even
     * after super.getContext() becomes null.
     */
    public boolean contextInjected;
    /**
     * Volatile so that the double-checked lock in generatedComponent publishes a fully constructed
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards the injection block so it runs once per instance, even though both onAttach overloads
     * may be called.
     */
    public boolean injectedFlag = false;

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager is set. The inner check stops two
        // threads that raced past the outer check from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment is detached and the context is not retained;
        // otherwise it makes sure the wrapper is built.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        injectContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's fragment factory, so ViewModelProvider(this) in
        // subclasses goes through it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectContext() {
        // Only the first call builds the wrapper, and later attaches keep it. That is why
        // onAttach(Activity) checks that a re-attach comes from the same activity.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = ConfigUtil.retainsContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        if (!injectedFlag) {
            injectedFlag = true;
            // The injector has no members to set; only the component and fragment types are checked.
            OtpFragment_GeneratedInjector injector = (OtpFragment_GeneratedInjector) generatedComponent();
            OtpFragment fragment = (OtpFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with the component wrapper, so views inflated through it see that
        // wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Fails when a wrapper already exists and FragmentComponentManager.findActivity of it is
        // not this activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // Same one-time injection as onAttach(Context); injectedFlag keeps it from running twice
        // when both overloads fire.
        injectContext();
        if (!injectedFlag) {
            injectedFlag = true;
            OtpFragment_GeneratedInjector injector = (OtpFragment_GeneratedInjector) generatedComponent();
            OtpFragment fragment = (OtpFragment) this;
            injector.getClass();
        }
    }
}
