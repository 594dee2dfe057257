// Stand-in for Firebase Remote Config's value (firebase-config is not served by the reachable registries).
package com.google.firebase.remoteconfig;

/**
 * Firebase declares this an interface that also offers asLong, asDouble and asBoolean.
 */
public class FirebaseRemoteConfigValue {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public int getSource() {
        return source;
    }
}
