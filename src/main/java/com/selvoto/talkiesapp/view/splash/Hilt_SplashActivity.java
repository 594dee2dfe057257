/*
 * Supplies SplashActivity's preferences helper from the singleton component's provider, only on
 * the first inject call for each instance.
 */
package com.selvoto.talkiesapp.view.splash;

import com.selvoto.talkiesapp.base.BaseActivity;

import app.prefs.AppPreferencesHelper;

import app.di.AppComponent;

import contextlisteners.ContextAvailableListener;

public abstract class Hilt_SplashActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_SplashActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 6));
    }

    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // This instance must be a SplashActivity, or the cast on the next line throws
        // ClassCastException with injected already true.
        AppComponent componentEntryPoint = (AppComponent) generatedComponent();
        ((SplashActivity) this).appPreferencesHelper = (AppPreferencesHelper) ((AppComponent) componentEntryPoint).singletonComponent.appPreferencesHelperProvider.get();
    }
}
