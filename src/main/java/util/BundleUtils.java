/*
 * A static helper with a private constructor, so it is never instantiated; the Bundle is sized for
 * its single entry.
 */
package util;

import android.os.Bundle;

/**
 * Builds a Bundle holding one string, like androidx.core.os.bundleOf(key to value).
 */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle(1);
        bundle.putString(key, value);
        return bundle;
    }
}
