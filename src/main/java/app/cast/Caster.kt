/*
 * Ties the shared CastContext to one activity held through a weak reference. start reads the
 * session that is already running, attachButton sets up a MediaRouteButton, and the register and
 * unregister pair adds or removes sessionListener on the session manager. Each method that needs a
 * Context first resolves activityRef and does nothing once the activity is gone or no reference
 * was set. CasterSession reads the session field to reach the remote media client, and
 * FallbackCaster overrides the open methods.
 */
package app.cast

import android.app.Activity
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import java.lang.ref.WeakReference

/**
 * Keeps the current cast session of an activity and hands loads to its CasterSession.
 */
open class Caster {
    var listeners: ArrayList<Any>? = null
    /**
     * This is a weak reference, so the activity can still be collected, and
     * CasterLifecycleCallbacks clears it when that activity is destroyed.
     */
    var activityRef: WeakReference<Activity>? = null
    var sessionListener: SessionManagerListener<CastSession>? = null
    var casterSession: CasterSession? = null
    var session: CastSession? = null
    var connectListener: OnConnectChangeListener? = null

    /** Picks up a session that is already running. */
    open fun start() {
        val activity = activityRef?.get() ?: return
        session = CastContext.getSharedInstance(activity).sessionManager.currentCastSession
    }

    open fun attachButton(button: MediaRouteButton) {
        val activity = activityRef?.get() ?: return
        CastButtonFactory.setUpMediaRouteButton(activity, button)
    }

    open fun setListener(listener: OnConnectChangeListener?) {
        connectListener = listener
    }

    open fun sessionHolder(): CasterSession? = casterSession

    fun registerSessionListener() {
        val activity = activityRef?.get() ?: return
        sessionListener?.let {
            CastContext.getSharedInstance(activity).sessionManager.addSessionManagerListener(it, CastSession::class.java)
        }
    }

    fun unregisterSessionListener() {
        val activity = activityRef?.get() ?: return
        sessionListener?.let {
            CastContext.getSharedInstance(activity).sessionManager.removeSessionManagerListener(it, CastSession::class.java)
        }
    }
}
