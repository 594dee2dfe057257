/*
 * Mirrors DownloadManager events into the shared DownloadTrackerOrBinding. A changed download is
 * stored under its request id and a removed one is dropped, and after either step every registered
 * DownloadStatusListener is told the download's state. The tracker owns the collections and this
 * class only changes them through casts, so their runtime types must stay HashMap and
 * CopyOnWriteArraySet or the casts fail with ClassCastException.
 */
package app.download;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;

import androidx.appcompat.widget.DownloadTrackerOrBinding;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the download tracker's map of {@link Download}s up to date and passes each new state on
 * to its status listeners.
 */
public final class DownloadTrackerListener implements DownloadManager.Listener {

    public final DownloadTrackerOrBinding downloadTracker;

    public DownloadTrackerListener(DownloadTrackerOrBinding downloadTracker) {
        this.downloadTracker = downloadTracker;
    }

    /**
     * Putting by request id replaces the older snapshot of the same download, so the map keeps one
     * entry per id.
     */
    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        ((HashMap) downloadTracker.e).put(download.request.id, download);
        // A CopyOnWriteArraySet iterates over a snapshot, so listeners may register or unregister
        // inside onStatusChanged without disturbing this loop.
        for (DownloadStatusListener listener : (CopyOnWriteArraySet<DownloadStatusListener>) downloadTracker.d) {
            listener.onStatusChanged(download.state);
        }
    }

    @Override
    public void onInitialized(DownloadManager downloadManager) {
        // Do nothing.
    }

    /**
     * Removes the id from both of the tracker's HashMaps; removing an absent id does nothing, so a
     * repeated removal is harmless.
     */
    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        ((HashMap) downloadTracker.e).remove(download.request.id);
        ((HashMap) downloadTracker.f).remove(download.request.id);
        for (DownloadStatusListener listener : (CopyOnWriteArraySet<DownloadStatusListener>) downloadTracker.d) {
            listener.onStatusChanged(download.state);
        }
    }

    @Override
    public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean paused) {
        // Do nothing.
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
        // Do nothing.
    }

    @Override
    public void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {
        // Do nothing.
    }
}
