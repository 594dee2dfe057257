package app.download;

import media.Logger;
import media.MediaUtil;
import notification.NotificationFactory;
import offline.Download;
import offline.DownloadManager;
import offline.DownloadManagerListener;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.m_2;
import com.selvoto.talkiesapp.model.DownloadModel;

/**
 * Listens for changes to the state of {@link Download}s and shows a {@link Notification} when a
 * download completes or fails.
 */
public final class DownloadNotificationListener implements DownloadManagerListener {
    public final Context appContext;
    public final NotificationFactory notificationFactory;
    public int nextNotificationId;

    public DownloadNotificationListener(Context context, NotificationFactory notificationFactory) {
        // Keeping the application context stops this listener from holding on to a shorter-lived
        // context.
        appContext = context.getApplicationContext();
        this.notificationFactory = notificationFactory;
        // Ids start at 2 and only grow, one per notification shown.
        nextNotificationId = 2;
    }

    @Override
    public void onDownloadChanged(Download download) {
        Notification notification;
        String downloadTitle = "";
        m_2 gson = new m_2();
        DownloadModel downloadModel = null;
        try {
            // Missing or malformed request data is only logged and leaves the title empty; the
            // notification is still built.
            downloadModel = (DownloadModel) gson.b(DownloadModel.class, MediaUtil.decodeToString(download.request.data));
        } catch (Exception e) {
            Logger.log("error", "error parsing");
        }
        if(downloadModel == null) {
            downloadTitle = "";
        } else {
            downloadTitle = downloadModel.getTitle();
        }
        // 3: completed, 4: failed
        if (download.state == 3) {
            notification =
                    notificationFactory.buildNotification(
                        appContext,
                        android.R.drawable.stat_sys_download_done,
                        downloadTitle,
                        2131886301,
                        0,
                        0,
                        false,
                        false,
                        true);
        } else if (download.state == 4) {
            notification =
                    notificationFactory.buildNotification(
                        appContext,
                        android.R.drawable.stat_sys_download_done,
                        downloadTitle,
                        2131886304,
                        0,
                        0,
                        false,
                        false,
                        true);
        } else {
            // Any other state shows nothing and takes no notification id.
            return;
        }
        // Every completed or failed download gets a fresh id, so its notification never replaces
        // an earlier one.
        int notificationId = nextNotificationId++;
        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService("notification");
        if (notification != null) {
            notificationManager.notify(notificationId, notification);
        } else {
            // When no notification was built, anything already shown under this new id is
            // cancelled.
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public void onInitialized() {
        // Do nothing.
    }

    @Override
    public void onDownloadRemoved(Download download) {
        // Do nothing.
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
