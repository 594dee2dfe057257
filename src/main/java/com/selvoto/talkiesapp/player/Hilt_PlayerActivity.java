/*
 * Injects AppPreferencesHelper and AnalyticsLogger into PlayerActivity, taking both from the
 * singleton component behind the activity component. Its final inject replaces
 * Hilt_BaseActivity.inject and is guarded only by injected2.
 */
package com.selvoto.talkiesapp.player;

import app.analytics.AnalyticsLogger;

import app.di.AppComponent;
import app.di.SingletonComponent;

import com.selvoto.talkiesapp.base.BaseActivity;

import contextlisteners.ContextAvailableListener;

import app.prefs.AppPreferencesHelper;

public abstract class Hilt_PlayerActivity extends BaseActivity
{

    @Override
    public final void inject() {
        // Later calls return without reading the providers again; the cast requires this to be a
        // PlayerActivity.
        if (!injected2) {
            injected2 = true;
            AppComponent component = (AppComponent) generatedComponent();
            PlayerActivity activity = (PlayerActivity) this;
            SingletonComponent singletonComponent = ((AppComponent) component).singletonComponent;
            activity.appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
            activity.analyticsHelper = (AnalyticsLogger) singletonComponent.analyticsHelperProvider.get();
        }
    }

    public boolean injected2;

    public Hilt_PlayerActivity()
    {
        injected2 = false;
        // Runs after Hilt_BaseActivity's constructor has registered its own listener, so the
        // activity holds two registrations.
        addOnContextAvailableListener(new ContextAvailableListener(this, 2));
    }

}
