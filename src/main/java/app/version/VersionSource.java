/*
 * Returns Build.VERSION.SDK_INT as read from the platform; the private constructor keeps the class
 * from being instantiated.
 */
package app.version;

import android.os.Build;

/**
 * Supplies the platform version (SDK level) the app runs on.
 */
public final class VersionSource {
    private VersionSource() {
    }

    public static int getValue() {
        return Build.VERSION.SDK_INT;
    }
}
