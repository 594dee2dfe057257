/*
 * Handles clicks on the content detail screen through one listener type, with actionId choosing
 * the action: open the up-next item, go back, share, toggle the watch list, start or remove a
 * download, or play. Each branch reads the activity's current state at click time: detail models,
 * slug, binding, view model and download tracker. State that is not yet loaded shows up as null
 * values or skipped steps. The download branch builds a MediaItem, sends INIT to the download
 * service, and then either removes the existing download or replaces the tracker's helper with a
 * new one.
 */
package app.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.DownloadTrackerOrBinding;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadService;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.model.DownloadModel;
import com.selvoto.talkiesapp.model.WatchList;
import com.selvoto.talkiesapp.player.DemoDownloadService;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel;

import app.analytics.AnalyticsLogger;
import app.config2.UserSessionUtils;
import app.coroutines.UpdateWatchList;
import app.databinding.ContentDetailBinding;
import app.databinding.DrmDownloadBinding;
import app.download.DownloadTracker;
import app.util.AppUtil;

import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DetailActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 up next, 1 back, 2 share, 3 watch list, 4 download, 5 play,
     * and any other value sets the marker to 0 and then plays.
     */
    public final int actionId;
    public final ContentDetailActivity activity;

    public DetailActionListener(ContentDetailActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        // Each click starts from an empty string. The share branch replaces it with the title, and
        // the download branch appends the detail tags to it.
        String text = "";
        ContentDetailActivity activity = this.activity;
        switch (actionId) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // A fresh ContentItemModel carrying only the slug and banner from detailModel
                    // is what openContent receives; both are null if detailModel has not loaded.
                    ContentItemModel model = new ContentItemModel();
                    ContentDetailModel detailModel = activity.detailModel;
                    model.setSlug(detailModel != null ? detailModel.getSlug() : null);
                    ContentDetailModel detailModel1 = activity.detailModel;
                    model.setBanner(detailModel1 != null ? detailModel1.getBanner() : null);
                    ContentDetailBinding binding = activity.binding;
                    AppCompatImageView imageView;
                    if (binding != null) {
                        imageView = binding.upNextImage;
                    } else {
                        imageView = null;
                    }
                    // Throws NullPointerException when the binding is not set, because the scene
                    // transition is built around the up-next image view.
                    Intrinsics.checkNotNull(imageView);
                    ActivityOptionsCompat options = AppUtil.makeSceneTransitionOptions(activity, imageView);
                    UserSessionUtils.openContent(activity, model, options, false, "upnextdetailcta");
                    return;
                }
            case 1:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.onBackPressed();
                    return;
                }
            case 2:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    try {
                        // Any exception from logging, building the intent or starting the chooser
                        // is caught and dropped, so a failed share leaves the screen as it was.
                        AnalyticsLogger analytics = activity.getAnalyticsHelper();
                        ContentDetailModel contentDetail = activity.contentDetail;
                        if (contentDetail != null) {
                            String title = contentDetail.getTitle();
                            if (title != null) {
                                text = title;
                            }
                        }
                        // The click is logged before the intent is built. An empty title is sent
                        // when the detail or its title is missing.
                        analytics.logShareClick(activity.slug, text);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/html");
                        intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.app_name));
                        // trimIndent removes the leading blank line, so the body begins with the
                        // recommendation sentence, then a blank line, then the link ending in the
                        // slug. A null slug is appended as the text "null".
                        intent.putExtra("android.intent.extra.TEXT",
                                StringsKt.trimIndent("\nLet me recommend you this content\n\nhttps://streaming.example/watch/" + activity.slug));
                        // A chooser is shown so the user picks the receiving app on each share.
                        activity.startActivity(Intent.createChooser(intent, "choose one"));
                    } catch (Exception e) {}
                    return;
                }
            case 3:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    ContentDetailModel contentDetail = activity.contentDetail;
                    // Content counts as listed when the activity's flag (set from the loaded detail
                    // and after each toggle) is set; the request is then "remove", otherwise "add".
                    // Without a slug or a view model no request is sent.
                    if (activity.isWatchListed) {
                        String slug = activity.slug;
                        if (slug != null) {
                            ContentDetailViewModel viewModel = activity.viewModel;
                            if (viewModel != null) {
                                WatchList watchList = new WatchList("remove", slug);
                                // The update is launched in the view model's scope on the IO
                                // dispatcher, so the click handler returns at once; the trailing 2
                                // is passed to launch as given.
                                com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), new UpdateWatchList(viewModel, watchList, null), 2);
                            }
                        }
                    } else {
                        String slug = activity.slug;
                        if (slug != null) {
                            ContentDetailViewModel viewModel = activity.viewModel;
                            if (viewModel != null) {
                                WatchList watchList = new WatchList("add", slug);
                                com.bumptech.glide.Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), new UpdateWatchList(viewModel, watchList, null), 2);
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    ContentDetailModel contentDetail = activity.contentDetail;
                    // Only an explicit Boolean.FALSE from isAvailableForPlay blocks the download
                    // here; a null flag passes this check. A missing detail, media URL or slug
                    // stops the branch at the checks that follow.
                    if (contentDetail == null || !Intrinsics.areEqual(contentDetail.isAvailableForPlay(), Boolean.FALSE)) {
                        ContentDetailModel contentDetail1 = activity.contentDetail;
                        if ((contentDetail1 != null ? contentDetail1.getMediaUrl() : null) != null) {
                            String slug = activity.slug;
                            if (slug != null) {
                                ContentDetailModel contentDetail2 = activity.contentDetail;
                                if (contentDetail2 != null) {
                                    // A spaced bullet follows every tag, the last one included.
                                    // For example, tags A and B give "A  •  B  •  ".
                                    for (String tag : (ArrayList<String>) AppUtil.collectDetailTags(contentDetail2)) {
                                        text = text + tag + "  \u2022  ";
                                    }
                                }
                                ContentDetailModel contentDetail3 = activity.contentDetail;
                                String title = contentDetail3 != null ? contentDetail3.getTitle() : null;
                                ContentDetailModel contentDetail4 = activity.contentDetail;
                                String mediaUrl = contentDetail4 != null ? contentDetail4.getMediaUrl() : null;
                                ContentItemModel contentItem = activity.contentItem;
                                String banner = contentItem != null ? contentItem.getBanner() : null;
                                // The tag string built above is the model's last argument, and the
                                // fifth is passed as null.
                                DownloadModel model = new DownloadModel(slug, title, mediaUrl, banner, null, text);
                                Bundle bundle = new Bundle();
                                bundle.putString("slug", slug);
                                ContentItemModel contentItem1 = activity.contentItem;
                                // The background comes from contentItem rather than the detail, so
                                // it may be null even when the detail is loaded. It reaches the
                                // media metadata extras together with the slug.
                                bundle.putString("background", contentItem1 != null ? contentItem1.getBanner() : null);
                                ContentDetailModel contentDetail5 = activity.contentDetail;
                                // The media URL was checked non-null above, and Uri.parse needs
                                // that.
                                Uri uri = Uri.parse(contentDetail5 != null ? contentDetail5.getMediaUrl() : null);
                                ContentDetailModel contentDetail6 = activity.contentDetail;
                                MediaMetadata metadata = new MediaMetadata.Builder()
                                        .setTitle(contentDetail6 != null ? contentDetail6.getTitle() : null)
                                        .setExtras(bundle)
                                        .build();
                                // The stream is declared as "application/x-mpegURL" (HLS).
                                MediaItem mediaItem = new MediaItem.Builder()
                                        .setMediaId(slug)
                                        .setUri(uri)
                                        .setMimeType("application/x-mpegURL")
                                        .setMediaMetadata(metadata)
                                        .build();
                                // INIT is first sent with startService. If the platform refuses
                                // that start with IllegalStateException, the same action is resent
                                // as a foreground service start with "foreground" set to true.
                                try {
                                    activity.startService(new Intent(activity, DemoDownloadService.class)
                                            .setAction(DownloadService.ACTION_INIT));
                                } catch (IllegalStateException e) {
                                    // Fall back to starting the service in the foreground.
                                    Util.startForegroundService(activity,
                                            new Intent(activity, DemoDownloadService.class)
                                            .setAction(DownloadService.ACTION_INIT)
                                            .putExtra(DownloadService.KEY_FOREGROUND, true));
                                }
                                // The renderers factory uses the application context and is
                                // created before the tracker check, even when no tracker is set.
                                Context applicationContext = activity.getApplicationContext();
                                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(applicationContext);
                                DownloadTrackerOrBinding downloadTracker = activity.downloadTracker;
                                if (downloadTracker != null) {
                                    // The lookup key is the model's slug, which is also the media
                                    // id of the item just built, so a second click on an item that
                                    // is already downloading or downloaded removes it.
                                    Download download = (Download) ((HashMap) downloadTracker.e).get(model.getSlug());
                                    // Remove an existing download unless it failed; otherwise prepare a new download helper.
                                    if (download != null && download.state != Download.STATE_FAILED) {
                                        Context context = (Context) downloadTracker.b;
                                        String contentId = download.request.id;
                                        // Removal is sent to the service from the tracker's
                                        // context, carrying the download request's id and
                                        // foreground set to false.
                                        context.startService(new Intent(context, DemoDownloadService.class)
                                                .setAction(DownloadService.ACTION_REMOVE_DOWNLOAD)
                                                .putExtra(DownloadService.KEY_FOREGROUND, false).putExtra(DownloadService.KEY_CONTENT_ID, contentId));
                                    } else {
                                        // A helper left from an earlier click is torn down first:
                                        // its source is released, its dialog dismissed and its
                                        // pending key request cancelled. Only the new helper is
                                        // then attached to the tracker.
                                        DownloadTracker dialogHelper = (DownloadTracker) downloadTracker.h;
                                        if (dialogHelper != null) {
                                            dialogHelper.source.release();
                                            Dialog dialog = dialogHelper.dialog;
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            DrmDownloadBinding licenseFetchTask = dialogHelper.keyRequest;
                                            if (licenseFetchTask != null) {
                                                Future future = (Future) licenseFetchTask.extra;
                                                if (future != null) {
                                                    // With false, a fetch already running is allowed to
                                                    // finish instead of having its thread interrupted.
                                                    future.cancel(false);
                                                }
                                            }
                                        }
                                        Context context = (Context) downloadTracker.b;
                                        DataSource.Factory dataSourceFactory = (DataSource.Factory) downloadTracker.c;
                                        // Tracks are chosen with the download defaults: the highest
                                        // supported bitrate, audio channels not limited to the device.
                                        DownloadHelper downloadHelper = DownloadHelper.forMediaItem(context, mediaItem, renderersFactory, dataSourceFactory);
                                        // The new helper is kept in the tracker's h field, which
                                        // the next click reads in order to tear it down.
                                        downloadTracker.h = new DownloadTracker(downloadTracker, activity, downloadHelper, mediaItem, model);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 5:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Unlike the default branch, this leaves the content detail's marker untouched
                    // before the play call.
                    activity.onPlayClicked();
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    ContentDetailModel contentDetail = activity.contentDetail;
                    if (contentDetail != null) {
                        // The marker is set to 0 before the same play call that case 5 makes. With
                        // no detail loaded, only the play call happens.
                        contentDetail.setMarker(0L);
                    }
                    activity.onPlayClicked();
                    return;
                }
        }
    }
}
