package app.config;

import app.version.VersionSource;

/**
 * Shared instance exposing the value supplied by {@link VersionSource}.
 */
public final class ConfigProvider {

    // Single shared instance of the provider
    public static final ConfigProvider instance = new ConfigProvider();

    /**
     * Returns the value supplied by {@link VersionSource}.
     */
    public final int getConfigValue() {
        // Not cached: every call asks VersionSource again, so callers always see its current
        // value.
        return VersionSource.getValue();
    }
}
