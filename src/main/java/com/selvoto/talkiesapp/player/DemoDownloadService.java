package com.selvoto.talkiesapp.player;

import util.MediaUtil;

import offline.DownloadController;
import offline.DownloadRecord;

import scheduler.DownloadJobScheduler;

import android.app.Notification;
import android.os.Build;

import androidx.media3.exoplayer.offline.DownloadService;

import app.download.DownloadNotificationListener;
import app.download.DownloadUtils;

import java.util.List;

import notifications.NotificationFactory;

public class DemoDownloadService extends DownloadService {

    /**
     * Initialization is serialized on DownloadUtils.class so concurrent callers share one download
     * manager.
     */
    @Override
    public final DownloadController b() {
        DownloadController downloadManager;

        synchronized (DownloadUtils.class) {
            DownloadUtils.initDownloadManager(DemoDownloadService.this);
            downloadManager = DownloadUtils.downloadManager;
        }

        NotificationFactory notificationHelper = DownloadUtils.getNotificationFactory(DemoDownloadService.this);

        DownloadNotificationListener downloadNotificationListener = new DownloadNotificationListener(this, notificationHelper);

        // Each call to b() adds another notification listener.
        downloadManager.listeners.add(downloadNotificationListener
        );

        return downloadManager;
    }

    @Override
    public final DownloadJobScheduler d() {
        // Below Lollipop this returns null, so no job scheduler is used.
        return MediaUtil.sdkVersion >= Build.VERSION_CODES.LOLLIPOP ? new DownloadJobScheduler(
                /* context= */ this) : null;
    }

    /**
     * Builds one notification summarising all downloads; notMetRequirements is a bit mask tested
     * below.
     */
    @Override
    public final Notification c(
            int notMetRequirements, List downloads) {
        // Build a notification.

        NotificationFactory dof =  DownloadUtils.getNotificationFactory(this);

        float totalPercentDownloaded = 0.0F;
        boolean haveDownloadTasks = false;
        boolean haveQueuedTasks = false;
        boolean haveDownloadedBytes = false;
        boolean haveRemoveTasks = false;
        int downloadTaskCount = 0;
        boolean allDownloadPercentagesUnknown = true;
        for (int i = 0; i < downloads.size(); i++) {
            DownloadRecord download = (DownloadRecord) downloads.get(i);
            int state = download.state;
            // 0: queued, 2 and 7: downloading, 5: removing
            if (state != 0) {
                if (state != 2) {
                    if (state == 5) {
                        haveRemoveTasks = true;
                        continue;
                    }
                    // Any other state is skipped and affects neither the counts nor the progress.
                    if (state != 7) {
                        continue;
                    }
                }
                float percentDownloaded = download.progress.percentDownloaded;
                // -1 marks an unknown percentage: it adds nothing to the sum, yet the task still
                // counts in downloadTaskCount.
                if (percentDownloaded != -1.0F) {
                    totalPercentDownloaded += percentDownloaded;
                    allDownloadPercentagesUnknown = false;
                }
                haveDownloadedBytes |= download.progress.bytesDownloaded > 0L;
                downloadTaskCount++;
                haveDownloadTasks = true;
            } else {
                haveQueuedTasks = true;
            }
        }
        int titleStringId;
        boolean showProgress;
        // Precedence: active downloads, then queued ones blocked by requirements, then removals;
        // otherwise titleStringId stays 0.
        if (haveDownloadTasks) {
            titleStringId = 2131886303;
            showProgress = true;
        } else if (haveQueuedTasks && notMetRequirements != 0) {
            // Bit 2 is checked before bit 1; when neither is set the third title applies.
            titleStringId = (notMetRequirements & 2) != 0 ? 2131886308 : (notMetRequirements & 1) != 0 ? 2131886307 : 2131886306;
            showProgress = false;
        } else {
            titleStringId = haveRemoveTasks ? 2131886309 : 0;
            showProgress = true;
        }
        boolean indeterminate;
        int progress;
        int maxProgress;
        if (showProgress) {
            if (haveDownloadTasks) {
                // Indeterminate only when no percentage is known but bytes have arrived; with no
                // bytes the bar shows a determinate 0.
                indeterminate = allDownloadPercentagesUnknown && haveDownloadedBytes;
                // downloadTaskCount is at least 1 here. Example: 40% and 80% give 60; 40% plus one
                // unknown give 20.
                progress = (int) (totalPercentDownloaded / downloadTaskCount);
                maxProgress = 100;
            } else {
                // Removals or nothing pending: an indeterminate bar out of 100.
                maxProgress = 100;
                progress = 0;
                indeterminate = true;
            }
        } else {
            // Queued work waiting on requirements shows no progress bar (max 0).
            maxProgress = 0;
            progress = 0;
            indeterminate = false;
        }

               return dof.buildNotification(this, android.R.drawable.stat_sys_download,null, titleStringId, maxProgress, progress, indeterminate, true, false);

    }

}
