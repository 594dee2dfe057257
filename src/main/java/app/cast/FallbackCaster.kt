/*
 * A Caster subclass for when casting cannot work: start only logs a warning, the route button is
 * hidden, and sessionHolder always returns null, so callers get no CasterSession to load through.
 */
package app.cast

import android.util.Log
import androidx.mediarouter.app.MediaRouteButton

/**
 * The caster used without Play services: it never connects and hides the route button.
 */
class FallbackCaster : Caster() {
    var options: CastOptions? = null

    override fun start() {
        Log.w("Caster", "Casting is not available")
    }

    override fun attachButton(button: MediaRouteButton) {
        button.visibility = android.view.View.GONE
    }

    override fun sessionHolder(): CasterSession? = null
}
