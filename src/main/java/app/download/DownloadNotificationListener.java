/*
 * Turns download state changes into system notifications. On each change it decodes the download's
 * request data as a JSON DownloadModel to get a title, builds a completed or failed notification
 * through the shared DownloadNotificationHelper, and posts it under a fresh id. Every other state
 * and every other DownloadManager callback is ignored. The id counter is instance state, so ids
 * stay distinct only within one listener instance.
 */
package app.download;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.google.gson.Gson;
import com.selvoto.talkiesapp.model.DownloadModel;

/**
 * Listens for changes to the state of {@link Download}s and shows a {@link Notification} when a
 * download completes or fails.
 */
public final class DownloadNotificationListener implements DownloadManager.Listener {
    public final Context appContext;
    public final DownloadNotificationHelper notificationFactory;
    /**
     * Starts at 2 and grows by one for each completed or failed download, so later notifications
     * appear beside earlier ones instead of replacing them; the first gets id 2, the next 3.
     */
    public int nextNotificationId;

    public DownloadNotificationListener(Context context, DownloadNotificationHelper notificationFactory) {
        // Only the application context is kept, so the listener does not hold on to whatever
        // shorter-lived context created it.
        appContext = context.getApplicationContext();
        this.notificationFactory = notificationFactory;
        nextNotificationId = 2;
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        Notification notification;
        String downloadTitle = "";
        Gson gson = new Gson();
        DownloadModel downloadModel = null;
        try {
            // The request data holds the download's UTF-8 JSON. Any parse exception leaves
            // downloadModel null, which the next branch turns into an empty title instead of
            // failing the callback.
            downloadModel = gson.fromJson(Util.fromUtf8Bytes(download.request.data), DownloadModel.class);
        } catch (Exception e) {
            Log.d("error", "error parsing");
        }
        if(downloadModel == null) {
            downloadTitle = "";
        } else {
            downloadTitle = downloadModel.getTitle();
        }
        // 3: completed, 4: failed
        if (download.state == 3) {
            notification =
                    notificationFactory.buildDownloadCompletedNotification(
                        appContext,
                        android.R.drawable.stat_sys_download_done,
                        null,
                        downloadTitle);
        } else if (download.state == 4) {
            notification =
                    notificationFactory.buildDownloadFailedNotification(
                        appContext,
                        android.R.drawable.stat_sys_download_done,
                        null,
                        downloadTitle);
        } else {
            // Returning here, before an id is taken, means queued, running or removed states use
            // up no notification ids.
            return;
        }
        int notificationId = nextNotificationId++;
        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService("notification");
        if (notification != null) {
            notificationManager.notify(notificationId, notification);
        } else {
            // If the helper returned no notification, the freshly taken id is cancelled instead;
            // that id was never posted, so nothing shown earlier is touched.
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public void onInitialized(DownloadManager downloadManager) {
        // Do nothing.
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        // Do nothing.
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
