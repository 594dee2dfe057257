/*
 * Set-up clears app-wide statics left over from earlier tests, installs the manifest providers,
 * starts the stub backend on port 0 so that the OS picks the port, and points the base-URL system
 * property at it. Tear-down closes every activity still alive, from resumed down to created,
 * before the backend stops.
 */
package com.selvoto.talkiesapp;

import app.di.SingletonProvider;

import android.app.Activity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.BackendServer;

/**
 * Each test gets its own stand-in backend on a free port, and the app's base-URL setting points at it; the manifest's
 * content providers start as on a device.
 */
public abstract class BackendTestBase {
    /**
     * Set again in each startBackend, so a test always sees its own server.
     */
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Each test is a new start of the app, but Robolectric keeps the app's statics: the progress dialog an earlier
        // test's screen left open (its activity gone) would make the next dismiss throw.
        app.config2.AppConfig.INSTANCE.setProgressDialog(null);
        // The same for the snackbar queue: an earlier test's snackbar, its activity gone, would hold back the next one.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        // The receiver is null because the field is static.
        snackbars.set(null, null);
        // Installed before the backend starts and before any activity is built.
        ManifestProviders.install();
        backend = BackendServer.start(0);
        // The URL is built from the loopback address, the port the OS chose, and the server's path
        // prefix.
        System.setProperty(SingletonProvider.BASE_URL_PROPERTY, "http://127.0.0.1:" + backend.port() + BackendServer.PREFIX);
    }

    @After
    public void stopBackend() throws Exception {
        // The test's screens end as a closed app's do: their view models' requests are cancelled and their observers
        // removed, so no answer that comes after the test (the backend stops) reaches a screen in the next one's set-up.
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        // The stages run from RESUMED downward, so the most active screens close first.
        for (Stage stage : List.of(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED)) {
            // The list is copied because closing an activity changes the registry being iterated.
            for (Activity activity : List.copyOf(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                ((ActivityController<?>) controller.get(Shadows.shadowOf(activity))).close();
            }
        }
        backend.stop();
    }
}
