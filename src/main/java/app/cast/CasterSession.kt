/*
 * Goes through the Caster it points back to: load reads caster.session at call time, so it always
 * uses whatever session the caster holds at that moment.
 */
package app.cast

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import android.net.Uri

/**
 * Loads media on the receiver of the caster's current session and starts it.
 */
class CasterSession {
    var caster: Caster? = null

    fun load(media: CastMedia) {
        // A missing caster, session or remote media client ends the load here, and nothing is
        // queued for later.
        val client = caster?.session?.remoteMediaClient ?: return
        val metadata = MediaMetadata(media.mediaType)
        media.title?.let { metadata.putString(MediaMetadata.KEY_TITLE, it) }
        media.subtitle?.let { metadata.putString(MediaMetadata.KEY_SUBTITLE, it) }
        // Null entries are skipped, and each remaining string becomes a WebImage in list order.
        media.images.filterNotNull().forEach { metadata.addImage(WebImage(Uri.parse(it))) }
        // A null contentUrl returns here, after the metadata has been built but before anything is
        // sent.
        val info = MediaInfo.Builder(media.contentUrl ?: return)
            .setStreamType(media.streamType)
            .setContentType(media.contentType)
            .setStreamDuration(media.duration)
            .setMetadata(metadata)
            .build()
        client.load(
            MediaLoadRequestData.Builder().setMediaInfo(info).setAutoplay(media.autoplay)
                .setCurrentTime(media.position).setPlaybackRate(media.playbackRate).build()
        )
    }
}
