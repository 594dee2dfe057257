/*
 * Static wrappers over one Hilt check. Every method, whatever its name, passes the context to
 * FragmentGetContextFix.isFragmentGetContextFixDisabled and returns that same answer, so any two
 * of them give equal results for the same context. InjectableFragment reads it through
 * isContextReady.
 */
package app.login;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Hilt's FragmentGetContextFix flag, under the names the Hilt fragment bases call it.
 */
public final class ConfigUtil {
    /**
     * Private, so the class can only be used through its static methods.
     */
    private ConfigUtil() {
    }

    public static boolean isFragmentGetContextFixDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    public static boolean isHiltContext(Context context) {
        return isFragmentGetContextFixDisabled(context);
    }

    public static boolean isContextReady(Context context) {
        return isFragmentGetContextFixDisabled(context);
    }

    public static boolean retainsContext(Context context) {
        return isFragmentGetContextFixDisabled(context);
    }

    public static boolean isTablet(Context context) {
        return isFragmentGetContextFixDisabled(context);
    }

    public static boolean isContextFixDisabled(Context context) {
        return isFragmentGetContextFixDisabled(context);
    }
}
