/*
 * Clears Caster.session on every state change except CONNECTED and CONNECTING, so
 * CasterSession.load then finds no session and returns without loading.
 */
package app.caststate

import app.cast.Caster
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener

/**
 * Drops the caster's session once the framework reports that no device is connected.
 */
class CasterStateListener(private val caster: Caster, private val kind: Int) : CastStateListener {
    override fun onCastStateChanged(state: Int) {
        if (state != CastState.CONNECTED && state != CastState.CONNECTING) {
            caster.session = null
        }
    }
}
