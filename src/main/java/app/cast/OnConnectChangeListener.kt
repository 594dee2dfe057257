/*
 * It is set on a Caster through setListener, which replaces any listener set before.
 */
package app.cast

/**
 * Told when a cast session starts or ends.
 */
interface OnConnectChangeListener {
    fun onConnected()

    fun onDisconnected()
}
