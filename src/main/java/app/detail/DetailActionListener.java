package app.detail;

import A0.F_2;
import A0.H_2;
import A0.I_2;
import A0.J_2;
import A0.L_2;
import A0.M_2;
import A0.N_2;
import A0.Q_2;
import A0.T_2;
import A0.U_2;
import A0.r0_2;
import A0.u_2;

import K3.z0_2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.B1_2;
import androidx.media3.exoplayer.offline.DownloadService;

import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.model.ContentItemModel;
import com.selvoto.talkiesapp.model.DownloadModel;
import com.selvoto.talkiesapp.model.WatchList;
import com.selvoto.talkiesapp.player.DemoDownloadService;
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity;
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel;

import app.analytics.AnalyticsLogger;
import app.config2.AppConfig;
import app.config2.UserSessionUtils;
import app.constants.AppConstants;
import app.coroutines.UpdateWatchList;
import app.databinding.ContentDetailBinding;
import app.databinding.LicenseFetchTask;
import app.download.DownloadDialogHelper;
import app.logger.AppLoggerType;
import app.util.AppUtil;

import f1.s_2;

import f6.G_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

/**
 * One click handler shared by the detail screen's buttons. actionId picks the branch: 0 up-next, 1
 * back, 2 share, 3 watch-list toggle, 4 download, 5 play, any other value the second play branch.
 */
public final class DetailActionListener implements View.OnClickListener {
    public final int actionId;
    public final ContentDetailActivity activity;

    public DetailActionListener(ContentDetailActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        String text = "";
        boolean z = true;
        ContentDetailActivity activity = this.activity;
        switch (actionId) {
            case 0:
                {
                    int state = ContentDetailActivity.DEFAULT_SUBSCRIPTION_STATE;
                    M3.b_2.s(activity, "this$0");
                    // Only slug and banner are copied from detailModel; every other field of the
                    // opened item stays at its constructor value.
                    ContentItemModel model = new ContentItemModel(null, null, null, null, null, null, null, null, null,
                            0.0, 0L, null, null, null, null, null, null, null, null, null, 1048575, null);
                    ContentDetailModel detailModel = activity.detailModel;
                    model.setSlug(detailModel != null ? detailModel.getSlug() : null);
                    ContentDetailModel detailModel1 = activity.detailModel;
                    model.setBanner(detailModel1 != null ? detailModel1.getBanner() : null);
                    AppLoggerType companion = AppConfig.Companion;
                    ContentDetailBinding binding = activity.binding;
                    AppCompatImageView imageView;
                    if (binding != null) {
                        imageView = binding.upNextImage;
                    } else {
                        imageView = null;
                    }
                    // The up-next image is the shared element of the scene transition, so it is
                    // taken from the binding before opening.
                    M3.b_2.p(imageView);
                    H.j_2 options = AppUtil.makeSceneTransitionOptions(activity, imageView);
                    int constantsState = AppConstants.DEFAULT_STATE;
                    // "upnextdetailcta" is passed along as the source tag of this open.
                    UserSessionUtils.openContentDetail(activity, model, options, false, "upnextdetailcta", 8);
                    return;
                }
            case 1:
                {
                    int state = ContentDetailActivity.DEFAULT_SUBSCRIPTION_STATE;
                    M3.b_2.s(activity, "this$0");
                    activity.onBackPressed();
                    return;
                }
            case 2:
                {
                    int state = ContentDetailActivity.DEFAULT_SUBSCRIPTION_STATE;
                    M3.b_2.s(activity, "this$0");
                    // The title falls back to an empty string when the detail or its title is
                    // absent, so analytics never receives a null title. Any exception in logging
                    // or starting the chooser ends the share with no further action.
                    try {
                        AnalyticsLogger analytics = activity.getAnalyticsHelper();
                        ContentDetailModel contentDetail = activity.contentDetail;
                        if (contentDetail != null) {
                            String title = contentDetail.getTitle();
                            if (title != null) {
                                text = title;
                            }
                        }
                        analytics.logShare(text, activity.slug);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/html");
                        intent.putExtra("android.intent.extra.SUBJECT", activity.getString(2131886118));
                        intent.putExtra("android.intent.extra.TEXT",
                                M3.b_2.S0("\nLet me recommend you this content\n\nhttps://streaming.example/watch/" + activity.slug));
                        activity.startActivity(Intent.createChooser(intent, "choose one"));
                    } catch (Exception e) {}
                    return;
                }
            case 3:
                {
                    int state = ContentDetailActivity.DEFAULT_SUBSCRIPTION_STATE;
                    M3.b_2.s(activity, "this$0");
                    ContentDetailModel contentDetail = activity.contentDetail;
                    // Content counts as listed if either the loaded detail says so or the local
                    // watchListed flag is set; the request is then "remove", otherwise "add".
                    // Without a slug or a view model no request is sent.
                    if (contentDetail != null && contentDetail.isWatchListed() || activity.watchListed) {
                        String slug = activity.slug;
                        if (slug != null) {
                            ContentDetailViewModel viewModel = activity.viewModel;
                            if (viewModel != null) {
                                WatchList watchList = new WatchList("remove", slug);
                                com.bumptech.glide.d_2.v(l4.b_2.x(viewModel), G_2.b, new UpdateWatchList(viewModel, watchList, null), 2);
                            }
                        }
                    } else {
                        String slug = activity.slug;
                        if (slug != null) {
                            ContentDetailViewModel viewModel = activity.viewModel;
                            if (viewModel != null) {
                                WatchList watchList = new WatchList("add", slug);
                                com.bumptech.glide.d_2.v(l4.b_2.x(viewModel), G_2.b, new UpdateWatchList(viewModel, watchList, null), 2);
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    int state = ContentDetailActivity.DEFAULT_SUBSCRIPTION_STATE;
                    M3.b_2.s(activity, "this$0");
                    ContentDetailModel contentDetail = activity.contentDetail;
                    // Download goes ahead unless isAvailableForPlay is explicitly FALSE; a null
                    // flag or a missing detail both count as allowed. A media URL and a slug are
                    // also required.
                    if (contentDetail == null || !M3.b_2.f(contentDetail.isAvailableForPlay(), Boolean.FALSE)) {
                        ContentDetailModel contentDetail1 = activity.contentDetail;
                        if ((contentDetail1 != null ? contentDetail1.getMediaUrl() : null) != null) {
                            String slug = activity.slug;
                            if (slug != null) {
                                ContentDetailModel contentDetail2 = activity.contentDetail;
                                if (contentDetail2 != null) {
                                    AppLoggerType companion = AppConfig.Companion;
                                    // Each detail tag is combined with the running text and a
                                    // bullet separator; the result becomes the download's
                                    // description.
                                    for (String tag : (ArrayList<String>) AppUtil.collectDetailTags(contentDetail2)) {
                                        text = androidx.activity.h_2.k(text, tag, "  \u2022  ");
                                    }
                                }
                                ContentDetailModel contentDetail3 = activity.contentDetail;
                                String title = contentDetail3 != null ? contentDetail3.getTitle() : null;
                                ContentDetailModel contentDetail4 = activity.contentDetail;
                                String mediaUrl = contentDetail4 != null ? contentDetail4.getMediaUrl() : null;
                                ContentItemModel contentItem = activity.contentItem;
                                String banner = contentItem != null ? contentItem.getBanner() : null;
                                DownloadModel model = new DownloadModel(slug, title, mediaUrl, banner, null, text, 16, null);
                                // Slug and banner go into the metadata extras, so they travel with
                                // the media item into the download.
                                Bundle bundle = u_2.j("slug", slug);
                                ContentItemModel contentItem1 = activity.contentItem;
                                bundle.putString("background", contentItem1 != null ? contentItem1.getBanner() : null);
                                F_2 clippingBuilder = new F_2();
                                I_2 drmBuilder = new I_2();
                                List streamKeys = Collections.emptyList();
                                z0_2 emptyItems = z0_2.e;
                                N_2 requestMetadata = N_2.d;
                                ContentDetailModel contentDetail5 = activity.contentDetail;
                                Uri uri = Uri.parse(contentDetail5 != null ? contentDetail5.getMediaUrl() : null);
                                T_2 metadataBuilder = new T_2();
                                ContentDetailModel contentDetail6 = activity.contentDetail;
                                metadataBuilder.a = contentDetail6 != null ? contentDetail6.getTitle() : null;
                                metadataBuilder.G = bundle;
                                U_2 metadata = new U_2(metadataBuilder);
                                l4.b_2.i(drmBuilder.b == null || drmBuilder.a != null);
                                // The stream is declared as "application/x-mpegURL"; a DRM
                                // configuration is attached only when drmBuilder.a is set.
                                M_2 localConfiguration = uri != null
                                        ? new M_2(uri, "application/x-mpegURL", drmBuilder.a != null ? new J_2(drmBuilder) : null,
                                        null, streamKeys, null, emptyItems, null, -9223372036854775807L) : null;
                                Q_2 mediaItem = new Q_2(slug, new H_2(clippingBuilder), localConfiguration,
                                        new L_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                                        -3.4028235E38F, -3.4028235E38F), metadata, requestMetadata);
                                // INIT is first sent with startService. If the platform refuses
                                // that start with IllegalStateException, the same action is resent
                                // through D0.J_2.e0 with "foreground" set to true.
                                try {
                                    HashMap helpers = DownloadService.x;
                                    activity.startService(new Intent(activity, DemoDownloadService.class)
                                            .setAction("androidx.media3.exoplayer.downloadService.action.INIT"));
                                } catch (IllegalStateException e) {
                                    // Fall back to starting the service in the foreground.
                                    HashMap helpers = DownloadService.x;
                                    D0.J_2.e0(activity,
                                            new Intent(activity, DemoDownloadService.class)
                                            .setAction("androidx.media3.exoplayer.downloadService.action.INIT")
                                            .putExtra("foreground", true));
                                }
                                Context applicationContext = activity.getApplicationContext();
                                J0.l_2 renderersFactory = new J0.l_2(applicationContext);
                                renderersFactory.c = 0;
                                B1_2 downloadTracker = activity.downloadTracker;
                                if (downloadTracker != null) {
                                    activity.getSupportFragmentManager();
                                    // The tracker keys its downloads by slug, so the lookup uses
                                    // the model's slug.
                                    V0.d_2 download = (V0.d_2) ((HashMap) downloadTracker.e).get(model.getSlug());
                                    // Remove an existing download unless its state is 4; otherwise prepare a new download helper.
                                    if (download != null && download.b != 4) {
                                        Context context = (Context) downloadTracker.b;
                                        // Removal is addressed by the download's own content id
                                        // rather than by the slug.
                                        String contentId = download.a.a;
                                        context.startService(new Intent(context, DemoDownloadService.class)
                                                .setAction("androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                                                .putExtra("foreground", false).putExtra("content_id", contentId));
                                    } else {
                                        // Before a new helper is built, any previous dialog helper
                                        // is torn down: its dialog is dismissed and its license
                                        // fetch is cancelled without interrupting a running task.
                                        DownloadDialogHelper dialogHelper = (DownloadDialogHelper) downloadTracker.h;
                                        if (dialogHelper != null) {
                                            dialogHelper.downloadHelper.c();
                                            Dialog dialog = dialogHelper.dialog;
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            LicenseFetchTask licenseFetchTask = dialogHelper.licenseFetchTask;
                                            if (licenseFetchTask != null) {
                                                Future future = (Future) licenseFetchTask.future;
                                                if (future != null) {
                                                    future.cancel(false);
                                                }
                                            }
                                        }
                                        Context context = (Context) downloadTracker.b;
                                        G0.g_2 dataSourceFactory = (G0.g_2) downloadTracker.c;
                                        int helperState = V0.i_2.o;
                                        a1.i_2 defaultParameters = a1.i_2.L0;
                                        a1.i_2 contextParameters = new a1.h_2(context).i();
                                        a1.h_2 parametersBuilder = new a1.h_2(contextParameters);
                                        parametersBuilder.y = true;
                                        parametersBuilder.L = false;
                                        a1.i_2 parameters = new a1.i_2(parametersBuilder);
                                        M_2 configuration = mediaItem.b;
                                        configuration.getClass();
                                        int contentTypeIsOther;
                                        // A media type of 4 gets no media source; every other type
                                        // builds one from the tracker's data source factory and
                                        // the media item.
                                        if (D0.J_2.L(configuration.a, configuration.b) == 4) {
                                            contentTypeIsOther = 1;
                                        } else {
                                            contentTypeIsOther = 0;
                                        }
                                        l4.b_2.d(contentTypeIsOther == 0 && dataSourceFactory == null ? false : z);
                                        X0.a_2 mediaSource;
                                        if (contentTypeIsOther != 0) {
                                            mediaSource = null;
                                        } else {
                                            r0_2 drmProvider = s_2.r;
                                            mediaSource = new X0.m_2(dataSourceFactory, drmProvider).a(mediaItem);
                                        }
                                        J0.e_2[] renderers = renderersFactory.a(D0.J_2.o(null), new y3.f_2(), new y3.f_2(), new P0.C_2(),
                                                new P0.C_2());
                                        // Renderers are copied into a fresh array; getClass()
                                        // throws NullPointerException on a null element before it
                                        // is stored.
                                        J0.e_2[] rendererCopies = new J0.e_2[renderers.length];
                                        for (int index = 0; index < renderers.length; index++) {
                                            J0.e_2 renderer = renderers[index];
                                            renderer.getClass();
                                            rendererCopies[index] = renderer;
                                        }
                                        V0.i_2 downloadHelper = new V0.i_2(mediaItem, mediaSource, parameters, rendererCopies);
                                        // The new dialog helper is stored on the tracker, so the
                                        // next download click can tear it down.
                                        downloadTracker.h = new DownloadDialogHelper(downloadTracker, activity, downloadHelper, mediaItem, model);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 5:
                {
                    int state = ContentDetailActivity.DEFAULT_SUBSCRIPTION_STATE;
                    M3.b_2.s(activity, "this$0");
                    activity.onPlayClicked();
                    return;
                }
            default:
                {
                    int state = ContentDetailActivity.DEFAULT_SUBSCRIPTION_STATE;
                    M3.b_2.s(activity, "this$0");
                    ContentDetailModel contentDetail = activity.contentDetail;
                    if (contentDetail != null) {
                        // Clears the marker to 0 and then takes the same play path as case 5.
                        contentDetail.setMarker(0L);
                    }
                    activity.onPlayClicked();
                    return;
                }
        }
    }
}
