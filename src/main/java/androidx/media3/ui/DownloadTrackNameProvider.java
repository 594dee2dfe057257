/*
 * Names download tracks by height alone, formatting R.string.track_height with Format.height. A
 * 1080-line format and a 720-line format get different names, but two formats of equal height
 * share one.
 */
package androidx.media3.ui;

import android.content.Context;

import androidx.media3.common.Format;

import app.download.DownloadTracker;
import com.selvoto.talkiesapp.R;

/**
 * Track names of the download dialog: the format's height, as in the player's quality dialog.
 */
public final class DownloadTrackNameProvider implements TrackNameProvider {
    public final DownloadTracker tracker;

    public DownloadTrackNameProvider(DownloadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final String getTrackName(Format format) {
        return ((Context) tracker.host.b).getString(R.string.track_height, Integer.valueOf(format.height));
    }
}
