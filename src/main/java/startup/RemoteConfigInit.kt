/*
 * A builder lambda exposed as a static field for Java callers; it throttles fetches to one per
 * 3600 seconds, that is, one hour.
 */
package startup

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * The Remote Config settings the application applies at start.
 */
object RemoteConfigInit {
    @JvmField
    val settingsBlock: FirebaseRemoteConfigSettings.Builder.() -> Unit = {
        setMinimumFetchIntervalInSeconds(3600)
    }
}
