/*
 * Gives a PasscodeFragment a lazily built dependency component, a context wrapper bound to it and
 * a Hilt-aware ViewModel factory. The component manager is created under a lock on first use, and
 * the wrapper is created once together with a flag saying whether the base context is a Hilt
 * context. Each onAttach overload sets up the wrapper and fetches the component once through the
 * injected flag. The Activity overload first rejects an attach to a different activity than the
 * existing wrapper's.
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
 * Base class for the Hilt-enabled {@link PasscodeFragment}.
 * Manages the Hilt component, lifecycle events, and context setup.
 */
public abstract class HiltFragmentBaseOtp extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Wrapper to properly manage fragment lifecycle context.
     */
    public ContextWrapper componentContext;
    /**
     * Result of {@link ConfigUtil#isHiltContext} for the fragment's own context.
     */
    public boolean contextInjected;

    /**
     * The inner null check under the lock ensures only one manager is created when threads race
     * past the outer check.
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

    @Override
    public final Context getContext() {
        // Null only with no base context and no recorded Hilt context; otherwise the wrapper is
        // built if needed and returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            initContextWrapper();
            return componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is built over the superclass default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call creates the wrapper and sets the flag; both onAttach overloads and
     * getContext call it.
     */
    public final void initContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = ConfigUtil.isHiltContext(super.getContext());
        }
    }

    /**
     * Volatile so the unlocked read in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Shared by both onAttach overloads so the component is fetched at most once.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            // Set before the cast, so a failing cast does not repeat on a later attach.
            injected = true;
            PasscodeFragment_GeneratedInjector injector = (PasscodeFragment_GeneratedInjector) generatedComponent();
            PasscodeFragment fragment = (PasscodeFragment) this;
            // getClass() throws if the component is null; nothing is assigned to the fragment.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The first attach passes because no wrapper exists; a later attach to a different
        // activity fails here.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            PasscodeFragment_GeneratedInjector injector = (PasscodeFragment_GeneratedInjector) generatedComponent();
            PasscodeFragment fragment = (PasscodeFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment receive a context wrapped with its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
