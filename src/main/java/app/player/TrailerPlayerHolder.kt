/*
 * Keeps the trailer's player alongside one listener built for this holder, so the holder's
 * activity can be told when the trailer ends or fails.
 */
package app.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.detail.ActivityHolder
import app.download.PlayerEventListener

/**
 * The detail screen's muted trailer preview: its player and the listener that reports the
 * trailer's end or error to the holder's activity.
 */
class TrailerPlayerHolder(@JvmField val holder: ActivityHolder?) {
    @JvmField
    var player: ExoPlayer? = null

    @JvmField
    val playerStateListener: Player.Listener = PlayerEventListener(this, 2) as Player.Listener
}
