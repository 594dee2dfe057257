/*
 * Gives a MainActivity its preferences helper from the app's singleton component the first time
 * inject runs; later calls return at once.
 */
package com.selvoto.talkiesapp.view.main;

import app.di.AppComponent;

import com.selvoto.talkiesapp.base.BaseActivity;

import app.prefs.AppPreferencesHelper;

import contextlisteners.ContextAvailableListener;

public abstract class Hilt_MainActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_MainActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 5));
    }

    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        // Set before the provider is read, so a provider that throws is not retried on a later
        // call.
        this.injected = true;
        AppComponent componentEntryPoint = (AppComponent) generatedComponent();
        ((MainActivity) this).appPreferencesHelper = (AppPreferencesHelper) ((AppComponent) componentEntryPoint).singletonComponent.appPreferencesHelperProvider.get();
    }
}
