/*
 * Sends Firebase Analytics events for watch progress, share and trailer taps, and playback
 * failures. Each method starts a Bundle from its category, adds a slash-joined eventLabel and an
 * eventAction path, and logs the event under the same name as the category.
 */
package app.analytics;

import util.BundleUtils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {

    public final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsLogger(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Logs watch duration event
     */
    public final void logWatchDuration(long currentPosition, long watchedPercent, String mediaId, String showTitle) {
        Bundle params = BundleUtils.bundleOf("eventCategory", "watch_duration");

        // The label joins title, id, percent and position, e.g. "Show/m1/50/1200"; a null part
        // prints as "null".
        params.putString("eventLabel", showTitle + "/" + mediaId + "/" + watchedPercent + "/" + currentPosition);
        // showTitle must not be null here, since String.concat throws on a null argument.
        params.putString("eventAction", "/watch_duration/".concat(showTitle));

        firebaseAnalytics.logEvent("watch_duration", params);
    }

    /**
     * Logs share button click event
     */
    public final void logShareClick(String mediaId, String title) {
        Bundle params = BundleUtils.bundleOf("eventCategory", "share_click");

        // The label ends with a slash, e.g. "Title/m1/", with no further field after the id.
        params.putString("eventLabel", title + "/" + mediaId + "/");
        params.putString("eventAction", "/share_click/" + title);

        firebaseAnalytics.logEvent("share_click", params);
    }

    /**
     * Logs trailer button click event
     */
    public final void logTrailerClick(String mediaId, String title) {
        Bundle params = BundleUtils.bundleOf("eventCategory", "trailer_click");

        params.putString("eventLabel", title + "/" + mediaId + "/");
        params.putString("eventAction", "/trailer_click/" + title);

        firebaseAnalytics.logEvent("trailer_click", params);
    }

    /**
     * Logs video playback failure event
     */
    public final void logVideoPlaybackFailed(String mediaId, String showTitle, String error) {
        Bundle params = BundleUtils.bundleOf("eventCategory", "video_playback_failed");

        // The error text forms the label's last segment, e.g. "Show/m1/timeout".
        params.putString("eventLabel", showTitle + "/" + mediaId + "/" + error);
        params.putString("eventAction", "/video_playback_failed/".concat(showTitle));

        firebaseAnalytics.logEvent("video_playback_failed", params);
    }
}
