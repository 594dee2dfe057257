package app.settings;

import app.analytics.AnalyticsLogger;
import base.BaseFragment;
import common.CoreUtils;
import app.di.ActivityComponent;
import app.di.SingletonComponent;
import j5.g_2;
import j5.k_2;
import l5.b_2;
import app.login.ConfigUtil;
import preferences.AppPreferencesHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.f0_2;

import com.bumptech.glide.f_2;

public abstract class HiltBaseFragment extends BaseFragment implements b_2 {
    public k_2 componentContext;
    public final Object componentLock = new Object();
    public volatile g_2 componentManager;
    public boolean contextInjected;
    public boolean injected = false;

    @Override
    public final Object b() {
        // Double-checked locking: the volatile field lets the outer read skip the lock once the
        // manager exists, and the manager is created at most once.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new g_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null, unless an earlier initComponentContext call set
        // contextInjected.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final f0_2 getDefaultViewModelProviderFactory() {
        return CoreUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        // The wrapper is built only once, so later attaches keep the first context.
        if (this.componentContext == null) {
            this.componentContext = new k_2(super.getContext(), this);
            this.contextInjected = ConfigUtil.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        // Both onAttach overloads call this, and the flag makes injection run only once.
        if (!this.injected) {
            this.injected = true;
            SettingsComponent settingsComponent = (SettingsComponent) b();
            // The casts assume this is a SettingsFragment. Any other subclass throws
            // ClassCastException here.
            SettingsFragment settingsFragment = (SettingsFragment) this;
            SingletonComponent singletonComponent = ((ActivityComponent) settingsComponent).singletonComponent;
            settingsFragment.apiService = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
            settingsFragment.localStore = (AnalyticsLogger) singletonComponent.analyticsHelperProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new k_2(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // This fails when a fragment reattaches to a different activity, because componentContext
        // still wraps the first one.
        f_2.e(this.componentContext == null || g_2.c(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }
}
