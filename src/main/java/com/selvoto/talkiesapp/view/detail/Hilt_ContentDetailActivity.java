/*
 * Injects the preferences helper and the analytics logger into a ContentDetailActivity from the
 * app's singleton component, once per instance; the constructor also registers a context-available
 * listener on the activity.
 */
package com.selvoto.talkiesapp.view.detail;

import app.analytics.AnalyticsLogger;
import app.di.AppComponent;
import app.di.SingletonComponent;

import com.selvoto.talkiesapp.base.BaseActivity;

import app.prefs.AppPreferencesHelper;

import contextlisteners.ContextAvailableListener;

public abstract class Hilt_ContentDetailActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_ContentDetailActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 4));
    }

    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the providers are read, so if a provider throws, a later call
        // returns early and both fields stay unset.
        this.injected = true;
        AppComponent componentEntryPoint = (AppComponent) generatedComponent();
        ContentDetailActivity contentDetailActivity = (ContentDetailActivity) this;
        AppComponent appComponent = (AppComponent) componentEntryPoint;
        SingletonComponent singletonComponent = appComponent.singletonComponent;
        contentDetailActivity.appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
        contentDetailActivity.analyticsHelper = (AnalyticsLogger) singletonComponent.analyticsHelperProvider.get();
    }
}
