package com.selvoto.talkiesapp.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app on a desktop, with Robolectric as its Android host: the application, then the manifest's
 * launcher activity. The screen shows in a window (unless -Dstart.headless=true) and is written to
 * target/screen.png after every change; clicks and typed keys (Escape is Back) reach the app. Runs until the
 * window is closed, or for -Dstart.seconds (10 s headless).
 */
public final class DesktopStart {
    public static void main(String[] args) {
        // Fixes AWT's mode before Robolectric's runner sets java.awt.headless.
        boolean headless = java.awt.GraphicsEnvironment.isHeadless() || Boolean.getBoolean("start.headless");
        System.setProperty("start.headless", String.valueOf(headless));
        Result result = new JUnitCore().run(DesktopScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
