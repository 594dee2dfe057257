/*
 * Callers fill this mutable holder, and CasterSession.load reads it field by field to build the
 * receiver's MediaInfo and load request.
 */
package app.cast

/**
 * What the cast receiver is asked to load: stream, type, position and display data.
 */
class CastMedia {
    var streamType: Int = 0
    var contentType: String = ""
    var duration: Long = -1L
    var mediaType: Int = 0
    var autoplay: Boolean = true
    var playbackRate: Double = 1.0
    /**
     * When this stays null, CasterSession.load returns without sending anything.
     */
    var contentUrl: String? = null
    var images: ArrayList<String?> = ArrayList()
    var title: String? = null
    var subtitle: String? = null
    var position: Long = 0L
}
