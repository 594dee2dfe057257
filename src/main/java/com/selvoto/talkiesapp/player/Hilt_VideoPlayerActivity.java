/*
 * Injects AppPreferencesHelper and AnalyticsLogger into VideoPlayerActivity from the singleton
 * component reached through the activity component. Its final inject overrides
 * Hilt_BaseActivity.inject and is guarded only by injected3.
 */
package com.selvoto.talkiesapp.player;

import app.analytics.AnalyticsLogger;

import app.di.AppComponent;
import app.di.SingletonComponent;

import com.selvoto.talkiesapp.base.BaseActivity;

import contextlisteners.ContextAvailableListener;

import app.prefs.AppPreferencesHelper;

public abstract class Hilt_VideoPlayerActivity extends BaseActivity {

    public boolean injected3;

    @Override
    public final void inject() {
        // Once injected3 is set, later calls do nothing; the cast requires this to be a
        // VideoPlayerActivity.
        if (!injected3) {
            injected3 = true;
            AppComponent component = (AppComponent) generatedComponent();
            VideoPlayerActivity activity = (VideoPlayerActivity) this;
            SingletonComponent singletonComponent = ((AppComponent) component).singletonComponent;
            activity.appPreferencesHelper = (AppPreferencesHelper) singletonComponent.appPreferencesHelperProvider.get();
            activity.analyticsHelper = (AnalyticsLogger) singletonComponent.analyticsHelperProvider.get();
        }
    }

    public Hilt_VideoPlayerActivity() {
        injected3 = false;
        // Added after the listener that Hilt_BaseActivity's constructor registered, so this
        // activity also holds two registrations.
        addOnContextAvailableListener(new ContextAvailableListener(this, 3));
    }

}
