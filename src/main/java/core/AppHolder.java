/*
 * An eagerly created singleton whose application is a mutable public field, so it stays null until
 * assigned.
 */
package core;

import android.app.Application;

/**
 * Process-wide holder of the running Application, set by SelvotoApplication.onCreate.
 */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public Application application;

    public static AppHolder getInstance() {
        return INSTANCE;
    }
}
