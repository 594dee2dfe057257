/*
 * Sets the system properties and then runs DesktopScreen as a JUnit test, which is how it gets a
 * Robolectric environment. The properties must be in place before the run, since the runner and
 * DesktopScreen read them as they start. The process exits with 0 when the run succeeds and 1
 * otherwise, after printing each failure's trace to stderr.
 */
package com.selvoto.talkiesapp.start;

import app.di.SingletonProvider;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stub.backend.BackendServer;

/**
 * Starts the app on a desktop, with Robolectric as its Android host: the application, then the manifest's
 * launcher activity. The screen shows in a window (unless -Dstart.headless=true) and is written to
 * target/screen.png after every change; clicks, drags, the mouse wheel and typed keys (Escape is Back) reach the app.
 * Runs until its last activity finishes or the window is closed, or for -Dstart.seconds (10 s headless).
 */
public final class DesktopStart {
    public static void main(String[] args) throws java.io.IOException {
        // Fixes AWT's mode before Robolectric's runner sets java.awt.headless.
        boolean headless = java.awt.GraphicsEnvironment.isHeadless() || Boolean.getBoolean("start.headless");
        System.setProperty("start.headless", String.valueOf(headless));
        // Windows (dialogs, popups) get the size they ask for, placed by their gravity, as Android's window manager does.
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        // Without an address of its own, the app talks to the stand-in backend, started here on a free port.
        if (System.getProperty(SingletonProvider.BASE_URL_PROPERTY, "").isEmpty()) {
            // Port 0 lets the system choose a free port, which is read back through port().
            BackendServer backend = BackendServer.start(0);
            System.setProperty(SingletonProvider.BASE_URL_PROPERTY, "http://127.0.0.1:" + backend.port() + BackendServer.PREFIX);
        }
        System.out.println("backend: " + System.getProperty(SingletonProvider.BASE_URL_PROPERTY));
        Result result = new JUnitCore().run(DesktopScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // System.exit also ends the Swing event thread, which would otherwise keep the JVM running
        // after the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
