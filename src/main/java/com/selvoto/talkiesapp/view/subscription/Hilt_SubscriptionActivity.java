/*
 * Injects the subscription screen's dependency once: the constructor registers a context-available
 * listener, and inject copies the app preferences helper from the singleton component into the
 * SubscriptionActivity field.
 */
package com.selvoto.talkiesapp.view.subscription;

import com.selvoto.talkiesapp.base.BaseActivity;

import app.di.AppComponent;

import app.prefs.AppPreferencesHelper;

import contextlisteners.ContextAvailableListener;

public abstract class Hilt_SubscriptionActivity extends BaseActivity {
    public boolean injected7 = false;

    public Hilt_SubscriptionActivity() {
        addOnContextAvailableListener(
                new ContextAvailableListener(this, 7));
    }

    @Override
    public final void inject() {
        // The flag turns repeat calls into no-ops, so the field is assigned only on the first
        // call.
        if (injected7) return;
        injected7 = true;
        AppComponent component = ((AppComponent) generatedComponent());
        ((SubscriptionActivity) this).appPreferencesHelper = (AppPreferencesHelper)
                ((AppComponent) component).singletonComponent.appPreferencesHelperProvider.get();
    }
}
