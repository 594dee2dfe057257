package com.selvoto.talkiesapp.view.subscription;

import ui.GeneratedComponent;

import com.selvoto.talkiesapp.base.BaseActivity;

import app.di.AppComponent;

import prefs.AppPreferencesHelper;

import callbacks.ContextAvailableListener;

public abstract class Hilt_SubscriptionActivity extends BaseActivity {
    public boolean injected7 = false;

    public Hilt_SubscriptionActivity() {
        addOnContextAvailableListener(
                new ContextAvailableListener(this, 7));
    }

    @Override
    public final void inject() {
        // The flag is set before the component is read, so a repeated context-available callback
        // never assigns appPreferencesHelper a second time.
        if (injected7) return;
        injected7 = true;
        GeneratedComponent component = ((GeneratedComponent) generatedComponent());
        ((SubscriptionActivity) this).appPreferencesHelper = (AppPreferencesHelper)
                ((AppComponent) component).singletonComponent.appPreferencesHelperProvider.get();
    }
}
