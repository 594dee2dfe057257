/*
 * Provides the same Hilt plumbing for ContentDetailDialog. It supplies a component manager created
 * on first use, a context and inflater wrapped with that component, a Hilt-backed default
 * ViewModel factory, and one injection on attach. Unlike the other base class, onAttach(Context)
 * is not final here. ContentDetailDialog overrides it and must call super to keep this setup.
 */
package app.detail2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.dialogs.BaseDialogFragment;

public abstract class HiltDialogFragmentBase extends BaseDialogFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean contextCreated;
    /**
     * Read without the lock first and checked again under componentLock, so the manager is created
     * exactly once.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, and after detach unless contextCreated is true, in which
        // case the wrapper built earlier is still returned.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ContentDetailDialog's ViewModelProvider(this) goes through this factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextCreated comes from the FragmentGetContextFix flag; when it is true,
            // getContext keeps returning the wrapper after super.getContext becomes null.
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ContentDetailDialogInjector injector = (ContentDetailDialogInjector) generatedComponent();
            // Only ContentDetailDialog can extend this class; another subclass fails these casts
            // with ClassCastException.
            ContentDetailDialog target = (ContentDetailDialog) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the component-wrapped context, so inflated views resolve
        // against the same Hilt component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails if the fragment was already attached to a different activity, since the kept
        // wrapper still points at the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ContentDetailDialogInjector injector = (ContentDetailDialogInjector) generatedComponent();
            ContentDetailDialog target = (ContentDetailDialog) this;
            injector.getClass();
        }
    }
}
