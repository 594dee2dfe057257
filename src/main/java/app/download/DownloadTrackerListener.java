package app.download;

import offline.Download;
import offline.DownloadManager;
import offline.DownloadManagerListener;

import androidx.appcompat.widget.B1_2;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the download tracker's map of {@link Download}s up to date and passes each new state on
 * to its status listeners.
 */
public final class DownloadTrackerListener implements DownloadManagerListener {

    public final B1_2 downloadTracker;

    public DownloadTrackerListener(B1_2 downloadTracker) {
        this.downloadTracker = downloadTracker;
    }

    /**
     * The map is keyed by request id, so each change replaces the stored download for that
     * request.
     */
    @Override
    public void onDownloadChanged(Download download) {
        ((HashMap) downloadTracker.e).put(download.request.id, download);
        // The set iterates over a snapshot, so listeners may add or remove themselves during the
        // callback.
        for (DownloadStatusListener listener : (CopyOnWriteArraySet<DownloadStatusListener>) downloadTracker.d) {
            listener.onStatusChanged(download.state);
        }
    }

    @Override
    public void onInitialized() {
        // Do nothing.
    }

    @Override
    public void onDownloadRemoved(Download download) {
        ((HashMap) downloadTracker.e).remove(download.request.id);
        ((HashMap) downloadTracker.f).remove(download.request.id);
        // Listeners receive the removed download's last state.
        for (DownloadStatusListener listener : (CopyOnWriteArraySet<DownloadStatusListener>) downloadTracker.d) {
            listener.onStatusChanged(download.state);
        }
    }

    @Override
    public void onDownloadsPaused(DownloadManager downloadManager, boolean paused) {
        // Do nothing.
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
        // Do nothing.
    }

    @Override
    public void onWaitingForRequirementsChanged() {
        // Do nothing.
    }
}
