/*
 * Supplies Hilt dependency injection to a fragment. Both onAttach overloads call
 * ensureComponentManager and then inject. Those calls wrap the framework context once and copy
 * appPreferencesHelper from the generated component into the fragment. The component manager is
 * created lazily under a lock. getContext and the layout inflater both hand out the
 * component-aware wrapper rather than the plain context. inject casts this to ForceUpdateFragment
 * and the component to ForceUpdateFragmentInjector and ActivityComponent, so it assumes those
 * concrete types.
 */
package app.forceupdate;

import app.login.ConfigUtil;
import app.base.BaseFragment;
import app.di.ActivityComponent;
import app.prefs.AppPreferencesHelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltInjectedFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean componentManagerReady;
    /**
     * volatile lets the unlocked first null check in generatedComponent see a fully built manager
     * from another thread.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from each creating one.
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponent.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, when the framework has no context and the ready flag was never set,
        // callers get null instead of a wrapper built around a null context.
        if (super.getContext() == null && !this.componentManagerReady) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default ViewModel factory in Hilt's fragment factory so injected ViewModels
        // can be created.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call builds the wrapper. Later calls keep that same wrapper, which is why
     * onAttach(Activity) checks it against the new activity. The ready flag takes the result of
     * ConfigUtil.isTablet.
     */
    public final void ensureComponentManager() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.componentManagerReady = ConfigUtil.isTablet(super.getContext());
        }
    }

    // Fills the injected fields once from the generated component.
    public final void inject() {
        // The flag is set before the lookup, so a second onAttach skips injection, and
        // appPreferencesHelper keeps the first value it received.
        if (!this.injectionDone) {
            this.injectionDone = true;
            ForceUpdateFragmentInjector injector = (ForceUpdateFragmentInjector) generatedComponent();
            ((ForceUpdateFragment) this).appPreferencesHelper = (AppPreferencesHelper) ((ActivityComponent) injector).singletonComponent.appPreferencesHelperProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater receive the component context wrapper, so they can
        // reach the same Hilt component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // A wrapper left from an earlier attach must belong to the same activity. If the activity
        // differs, checkState throws IllegalStateException.
        if (componentContextWrapper != null && FragmentComponentManager.findActivity(componentContextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }
}
