/*
 * Ties a caster's session listener to one activity's lifecycle: the listener is added on resume
 * and removed on pause, so it is registered only while that activity is in the foreground.
 */
package app.cast

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registers the caster's session listener while its activity is resumed and drops the caster's
 * references when the activity is destroyed.
 */
class CasterLifecycleCallbacks(private val caster: Caster, private val activity: Activity?) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(a: Activity) {
        if (a === activity) caster.registerSessionListener()
    }

    override fun onActivityPaused(a: Activity) {
        if (a === activity) caster.unregisterSessionListener()
    }

    override fun onActivityDestroyed(a: Activity) {
        // This is an identity check, so events from every other activity in the application are
        // ignored, and a null activity matches none of them.
        if (a === activity) {
            // After this, the callback receives no further events; the destroy event is the last
            // one it handles.
            a.application.unregisterActivityLifecycleCallbacks(this)
            caster.activityRef?.clear()
        }
    }

    override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
}
