/*
 * Holds one value, 0, under eight names. Each name is a compile-time constant, so Java callers
 * inline 0, and changing DEFAULT means recompiling those callers.
 */
package app.constants;

/**
 * The app's shared int constants, read under several names; each is the default (unset) value.
 */
public final class AppConstants {
    public static final int DEFAULT = 0;
    public static final int DEFAULT_STATE = DEFAULT;
    public static final int DEFAULT_VALUE = DEFAULT;
    public static final int INITIAL_STATE = DEFAULT;
    public static final int INIT_MARKER = DEFAULT;
    public static final int COMPANION = DEFAULT;
    public static final int defaultFlag = DEFAULT;
    public static final int value = DEFAULT;

    private AppConstants() {
    }
}
