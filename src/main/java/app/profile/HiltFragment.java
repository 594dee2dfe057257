/*
 * Supplies Hilt dependency injection for the edit-profile fragment. It lazily creates a
 * FragmentComponentManager, wraps the fragment's context and layout inflater in component-aware
 * wrappers, and routes the default ViewModel factory through Hilt. Either onAttach overload builds
 * the context wrapper first and then resolves the component only on the first attach. getContext
 * returns the wrapper instead of the raw host context.
 */
package app.profile;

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
import app.di.ActivityComponent;
import app.prefs.AppPreferencesHelper;
import app.base.BaseFragment;
import app.login.ConfigUtil;

public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean hasAppContext;
    /**
     * Volatile together with the lock gives double-checked lazy creation: only one manager is
     * built, and other threads see it fully constructed.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    @Override
    public final Object generatedComponent() {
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
        // Returns null while the fragment is detached, unless hasAppContext was set; otherwise it
        // makes sure the wrapper exists before returning it.
        if (super.getContext() == null && !this.hasAppContext) {
            return null;
        }
        initComponentManager();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Builds the wrapper at most once; later attaches reuse the first one, which the activity
     * check in onAttach(Activity) relies on.
     */
    public final void initComponentManager() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.hasAppContext = ConfigUtil.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Because both onAttach overloads can run, this flag keeps the component lookup to the
        // first attach.
        if (this.injectionDone) {
            return;
        }
        this.injectionDone = true;
        // Resolves the component and its injected dependency for this fragment
        EditProfileFragmentInjector injector = (EditProfileFragmentInjector) generatedComponent();
        EditProfileFragment fragment = (EditProfileFragment) this;
        AppPreferencesHelper preferencesHelper = (AppPreferencesHelper) ((ActivityComponent) injector).singletonComponent.appPreferencesHelperProvider.get();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapper makes views inflated by this fragment see the Hilt
        // component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A fragment reattached to a different activity fails here, since the stored wrapper still
        // belongs to the first activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (this.injectionDone) {
            return;
        }
        this.injectionDone = true;
        // Resolves the component and its injected dependency for this fragment
        EditProfileFragmentInjector injector = (EditProfileFragmentInjector) generatedComponent();
        EditProfileFragment fragment = (EditProfileFragment) this;
        AppPreferencesHelper preferencesHelper = (AppPreferencesHelper) ((ActivityComponent) injector).singletonComponent.appPreferencesHelperProvider.get();
    }
}
