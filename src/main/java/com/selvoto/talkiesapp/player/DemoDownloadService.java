/*
 * Media3 download service that keeps downloads running in the foreground with a progress
 * notification. getDownloadManager gives the framework the shared DownloadUtils manager with a
 * notification listener attached. getScheduler supplies a PlatformScheduler.
 * getForegroundNotification turns the current download list into a single notification on the
 * DownloadUtils channel.
 */
package com.selvoto.talkiesapp.player;

import android.app.Notification;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.PlatformScheduler;

import app.download.DownloadNotificationListener;
import app.download.DownloadUtils;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.selvoto.talkiesapp.R;

import java.util.List;

public class DemoDownloadService extends DownloadService {
    public static final int FOREGROUND_NOTIFICATION_ID = 1;
    public static final int JOB_ID = 1;

    public DemoDownloadService() {
        // Notification ID 1, the library's default update interval, the DownloadUtils channel with
        // its name resource, and 0 for no channel description.
        super(FOREGROUND_NOTIFICATION_ID, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                DownloadUtils.DOWNLOAD_NOTIFICATION_CHANNEL_ID, R.string.exo_download_notification_channel_name, 0);
    }

    @Override
    public final DownloadManager getDownloadManager() {
        DownloadManager downloadManager;

        // Initialization and the read of downloadManagerInstance both happen under the
        // DownloadUtils class lock, so they cannot interleave with other code that locks on that
        // class.
        synchronized (DownloadUtils.class) {
            DownloadUtils.initDownloadManager(DemoDownloadService.this);
            downloadManager = DownloadUtils.downloadManagerInstance;
        }

        DownloadNotificationHelper notificationHelper = DownloadUtils.getDownloadNotificationFactory(DemoDownloadService.this);

        DownloadNotificationListener downloadNotificationListener = new DownloadNotificationListener(this, notificationHelper);

        // Each call adds another notification listener.
        downloadManager.addListener(downloadNotificationListener
        );

        return downloadManager;
    }

    @Override
    public final PlatformScheduler getScheduler() {
        // PlatformScheduler needs API 21 or later; below that no scheduler is returned. JOB_ID
        // identifies the job it schedules.
        return Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformScheduler(
                /* context= */ this, JOB_ID) : null;
    }

    @Override
    public final Notification getForegroundNotification(
            List<Download> downloads, int notMetRequirements) {
        // Build a notification.

        float totalPercentDownloaded = 0.0F;
        boolean haveDownloadTasks = false;
        boolean haveQueuedTasks = false;
        boolean haveDownloadedBytes = false;
        boolean haveRemoveTasks = false;
        int downloadTaskCount = 0;
        boolean allDownloadPercentagesUnknown = true;
        // Only active downloads add to the percentage sum and the count; queued and removing
        // downloads just set flags, and every other state is skipped.
        for (int i = 0; i < downloads.size(); i++) {
            Download download = downloads.get(i);
            int state = download.state;
            // 0: queued, 2 and 7: downloading, 5: removing
            if (state != 0) {
                if (state != 2) {
                    if (state == 5) {
                        haveRemoveTasks = true;
                        continue;
                    }
                    if (state != 7) {
                        continue;
                    }
                }
                float percentDownloaded = download.getPercentDownloaded();
                // -1 marks an unknown percentage: such a download still counts in
                // downloadTaskCount but adds nothing to the sum, so a download at 50% and one
                // unknown average to 25.
                if (percentDownloaded != -1.0F) {
                    totalPercentDownloaded += percentDownloaded;
                    allDownloadPercentagesUnknown = false;
                }
                haveDownloadedBytes |= download.getBytesDownloaded() > 0L;
                downloadTaskCount++;
                haveDownloadTasks = true;
            } else {
                haveQueuedTasks = true;
            }
        }
        int titleStringId;
        boolean showProgress;
        if (haveDownloadTasks) {
            titleStringId = R.string.exo_download_downloading;
            showProgress = true;
        } else if (haveQueuedTasks && notMetRequirements != 0) {
            // Bit 2 is tested before bit 1, so when both are set the wifi message is shown.
            titleStringId = (notMetRequirements & 2) != 0 ? R.string.exo_download_paused_for_wifi : (notMetRequirements & 1) != 0 ? R.string.exo_download_paused_for_network : R.string.exo_download_paused;
            showProgress = false;
        } else {
            // Also reached when the list is empty, or when only queued downloads exist and all
            // requirements are met: then there is no title and an indeterminate bar out of 100.
            titleStringId = haveRemoveTasks ? R.string.exo_download_removing : 0;
            showProgress = true;
        }
        boolean indeterminate;
        int progress;
        int maxProgress;
        if (showProgress) {
            if (haveDownloadTasks) {
                // Indeterminate only when no active download reported a percentage yet some bytes
                // arrived. For example, 40% and 80% give 120 / 2 = 60. The divisor is at least 1
                // here, because haveDownloadTasks is set only alongside incrementing the count.
                indeterminate = allDownloadPercentagesUnknown && haveDownloadedBytes;
                progress = (int) (totalPercentDownloaded / downloadTaskCount);
                maxProgress = 100;
            } else {
                maxProgress = 100;
                progress = 0;
                indeterminate = true;
            }
        } else {
            maxProgress = 0;
            progress = 0;
            indeterminate = false;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, DownloadUtils.DOWNLOAD_NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        if (titleStringId != 0) {
            builder.setContentTitle(getResources().getString(titleStringId));
        }
        // Paused notifications leave maxProgress at 0 and indeterminate false, so they carry no
        // progress bar.
        if (maxProgress != 0 || indeterminate) {
            builder.setProgress(maxProgress, progress, indeterminate);
        }
        return builder.setOngoing(true).setShowWhen(false).setPriority(NotificationCompat.PRIORITY_LOW).build();

    }

}
