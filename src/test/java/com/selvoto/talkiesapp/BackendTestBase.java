package com.selvoto.talkiesapp;

import app.di.SingletonProvider;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;

import stub.backend.BackendServer;

/**
 * Each test gets its own stand-in backend on a free port, and the app's base-URL setting points at it; the manifest's
 * content providers start as on a device.
 */
public abstract class BackendTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Each test is a new start of the app, but Robolectric keeps the app's statics: the progress dialog an earlier
        // test's screen left open (its activity gone) would make the next dismiss throw.
        app.config2.AppConfig.INSTANCE.setProgressDialog(null);
        // The same for the snackbar queue: an earlier test's snackbar, its activity gone, would hold back the next one.
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        ManifestProviders.install();
        backend = BackendServer.start(0);
        System.setProperty(SingletonProvider.BASE_URL_PROPERTY, "http://127.0.0.1:" + backend.port() + BackendServer.PREFIX);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
