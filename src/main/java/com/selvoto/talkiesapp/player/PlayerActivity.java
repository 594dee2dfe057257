package com.selvoto.talkiesapp.player;

import mediacommon.AudioSettings;
import mediacommon.DefaultSourceFactory;
import mediacommon.DrmConfigBuilder;
import mediacommon.DrmConfiguration;
import mediacommon.EmptyMetadata;
import mediacommon.ExtractorFactory;
import mediacommon.LiveConfiguration;
import mediacommon.MediaDefaults;
import mediacommon.MediaItemBuilder;
import mediacommon.MediaRequest;
import mediacommon.PlaybackMode;
import mediacommon.PlayerCommands;
import mediacommon.RequestContext;
import mediacommon.TrackSelectionBuilder;
import mediacommon.TrackSelectionParameters;

import mediautil.MediaUtil;

import datasource.DataSourceFactory;

import events.EventPublisher;

import cache.ChunkSourceFactory;
import cache.DownloadIndex;

import exoplayer.AudioFocusManager;
import exoplayer.DataSourceFactoryBuilder;
import exoplayer.ExoMediaPlayer;
import exoplayer.PlayerBuilder;
import exoplayer.ProviderFactory;

import analytics.AnalyticsCollector;

import collect.ContentTypeHint;
import collect.ContentTypes;
import collect.EmptyCues;

import jvminternal.Intrinsics;

import collections.CollectionUtils;
import collections.EmptyList;

import selection.TrackSelector;

import offline.DownloadRequest;

import source.MediaSourceFactory;

import logging.EventLogger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.u_2;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.B1_2;
import androidx.lifecycle.D_2;
import androidx.media3.ui.H_2;

import app.analytics.AnalyticsLogger;
import app.coroutines.SendUsageLogs;
import databinding.PlayerActivityBinding;
import app.download.DownloadUtils;
import download.LiveDataCallback;
import app.download.LiveDataObserver;
import app.download.PlaybackControlListener;
import app.download.PlayerClickListener;
import app.download.PlayerEventListener;
import app.download.PlayerProgressTask;
import app.store.SwitchLambda;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.model.DownloadModel;
import com.selvoto.talkiesapp.model.RentalInfo;
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel;

import extractor.LoadErrorHandler;

import dispatch.CoroutineDispatchers;
import dispatch.CoroutineScopes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import lazyLoader.Lazy;

public final class PlayerActivity extends Hilt_PlayerActivity implements H_2 {

    public static final int DEFAULT_INDEX = 0;
    public AnalyticsLogger analyticsHelper;
    public Dialog dialog;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ContentDetailViewModel contentDetailViewModel;
    public boolean isTrailer;
    public boolean isOffline;
    public String title;
    public String slug;
    public String trailerUrl;
    public ContentDetailModel contentDetail;
    public String mediaUrl;

    public ContentDetailModel nextEpisode;
    public Timer playerTimer;

    // Playback state
    public ChunkSourceFactory sharedPlayerFactory;
    public ExoMediaPlayer player;
    public TrackSelectionParameters trackSelectionParameters;
    public boolean autoPlay = true;
    /**
     * -1 means no saved item to seek to; any other value is used with position, which is in
     * milliseconds.
     */
    public int itemIndex;
    public long position;
    public int pendingIndex;
    public int retryCount;
    public List<RequestContext> mediaItems;

    /**
     * The binding is created on the first getBinding() call and the same instance is reused
     * afterwards, including by setContentView.
     */
    public final Lazy<PlayerActivityBinding> binding = e_2.X(new SwitchLambda(this, 2));
    public long introEndMillis;
    public long introStartMillis;
    public long watchNextMillis;
    public PlaybackMode selectionMode;

    /**
     * Lets other code run the superclass back handling directly, bypassing any back handling in
     * this class.
     */
    public static void handleBackPressed(PlayerActivity playerActivity) {
        playerActivity.superOnBackPressed();
    }

    public final void playNextEpisode() {
        // Offline playback has no next-episode handling.
        if (this.isOffline) {
            return;
        }
        Timer timer = this.playerTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.playerTimer = null;
        // Progress must be reported before contentDetail and position are replaced, so the time is
        // logged against the episode that was playing.
        reportWatchProgress();
        // 8 is View.GONE.
        getBinding().nextEpisodeCard.setVisibility(8);
        ContentDetailModel nextEpisode = this.nextEpisode;
        if (nextEpisode != null && Intrinsics.areEqual(nextEpisode.isAvailableForPlay(), Boolean.TRUE)) {
            ContentDetailModel nextEpisode2 = this.nextEpisode;
            // Switching happens only when the next episode is marked playable and has a media URL.
            if ((nextEpisode2 != null ? nextEpisode2.getMediaUrl() : null) != null) {
                this.contentDetail = this.nextEpisode;
                // This also overwrites position with the next episode's marker, which the seek
                // below uses.
                prepareMediaUrl();
                ExoMediaPlayer player = this.player;
                if (player != null) {
                    // resetPosition is true here, so the old episode's position is dropped before
                    // the seek to the new marker.
                    player.setMediaItems(buildMediaItems(), true);
                }
                ExoMediaPlayer player2 = this.player;
                if (player2 != null) {
                    player2.prepare();
                }
                PlayerCommands playerCommands = this.player;
                if (playerCommands != null) {
                    playerCommands.seekInCurrentItem(5, this.position);
                }
                ExoMediaPlayer player3 = this.player;
                if (player3 != null) {
                    player3.setPlayWhenReady(true);
                }
                if (!this.isTrailer) {
                    PlayerProgressTask timerTask = new PlayerProgressTask(this, 0);
                    Timer timer2 = new Timer("PlayerTimer");
                    this.playerTimer = timer2;
                    timer2.schedule(timerTask, 100L, 1000L);
                }
                // Looks up the episode after the one now playing, or related content when there is
                // none.
                queueNextEpisode();
            }
        }
    }

    /**
     * With no episode list, or when the current episode is last or not found, related content for
     * the current slug is requested instead.
     */
    public final void queueNextEpisode() {
        ContentDetailModel contentDetailModel = this.contentDetail;
        if (contentDetailModel != null) {
            List episodeList = contentDetailModel.getEpisodeList();
            if (episodeList == null || episodeList.isEmpty()) {
                String slug = contentDetailModel.getSlug();
                if (slug != null) {
                    ContentDetailViewModel contentDetailViewModel = this.contentDetailViewModel;
                    if (contentDetailViewModel != null) {
                        contentDetailViewModel.loadRelated(slug);
                    }
                }
            } else {
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(contentDetailModel.getEpisodeList()));
                Iterator it = contentDetailModel.getEpisodeList().iterator();
                while (it.hasNext()) {
                    arrayList.add(((ContentDetailModel) it.next()).getSlug());
                }
                ContentDetailModel contentDetailModel2 = this.contentDetail;
                // indexOf returns the first match, so with duplicate slugs the episode after the
                // first copy is chosen.
                int indexOf = arrayList.indexOf(contentDetailModel2 != null ? contentDetailModel2.getSlug() : null);
                if (indexOf != -1) {
                    int i = indexOf + 1;
                    // Bounds check: the last episode has no successor.
                    if (i < contentDetailModel.getEpisodeList().size()) {
                        ContentDetailModel contentDetailModel3 = (ContentDetailModel) contentDetailModel.getEpisodeList().get(i);
                        this.nextEpisode = contentDetailModel3;
                        if (contentDetailModel3 != null) {
                            String slug2 = contentDetailModel3.getSlug();
                            if (slug2 != null) {
                                ContentDetailViewModel contentDetailViewModel2 = this.contentDetailViewModel;
                                if (contentDetailViewModel2 != null) {
                                    contentDetailViewModel2.loadDetail(slug2);
                                }
                            }
                        }
                        return;
                    }
                }
                // Last episode or not found: fall back to related content
                String slug3 = contentDetailModel.getSlug();
                if (slug3 != null) {
                    ContentDetailViewModel contentDetailViewModel3 = this.contentDetailViewModel;
                    if (contentDetailViewModel3 != null) {
                        contentDetailViewModel3.loadRelated(slug3);
                    }
                }
            }
        }
    }

    public final void showNextEpisodeOverlay() {
        // 0 is View.VISIBLE; an overlay that is already shown is not filled in again.
        if (getBinding().nextEpisodeCard.getVisibility() == 0) {
            return;
        }
        if (this.nextEpisode != null) {
            ImageView imageView = (ImageView) findViewById(R.id.next_episode_iv);
            TextView textView = getBinding().nextEpisodeTitle;
            ContentDetailModel contentDetailModel = this.nextEpisode;
            String title = contentDetailModel != null ? contentDetailModel.getTitle() : null;
            if (title == null) {
                title = "";
            }
            textView.setText(title);
            ContentDetailModel contentDetailModel2 = this.nextEpisode;
            c_2.t(contentDetailModel2 != null ? contentDetailModel2.getBanner() : null, imageView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChunkSourceFactory chunkSourceFactory;
        // Shared cache-backed data source factory, created once
        synchronized (DownloadUtils.class) {
            if (DownloadUtils.downloadManagerInstance == null) {
                Context applicationContext = getApplicationContext();
                DataSourceFactory dataSourceFactory = new DataSourceFactory(applicationContext, DownloadUtils.getHttpDataSourceFactory(applicationContext));
                DownloadIndex downloadIndex = DownloadUtils.getDownloadIndex(applicationContext);
                ChunkSourceFactory factory = new ChunkSourceFactory();
                factory.cache = downloadIndex;
                factory.upstreamFactory = dataSourceFactory;
                factory.sinkFactory = null;
                factory.readOnly = true;
                factory.flags = 2;
                DownloadUtils.downloadManagerInstance = factory;
            }
            chunkSourceFactory = DownloadUtils.downloadManagerInstance;
        }
        this.sharedPlayerFactory = chunkSourceFactory;
        this.contentDetailViewModel = (ContentDetailViewModel) new u_2(this).q(ContentDetailViewModel.class);
        setContentView(getBinding().root);
        getBinding().playerView.setControllerVisibilityListener(this);
        getBinding().playerView.setErrorMessageProvider(new PlaybackControlListener(this));
        getBinding().playerView.requestFocus();
        // The keys read here must match those written in onSaveInstanceState. On this path only
        // those four values are restored, and intent extras are not read.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle("track_selection_parameters");
            // Throws if the saved state lacks the track selection bundle.
            Intrinsics.checkNotNull(bundle);
            this.trackSelectionParameters = TrackSelectionParameters.fromBundle(bundle);
            this.autoPlay = savedInstanceState.getBoolean("auto_play");
            this.itemIndex = savedInstanceState.getInt("item_index");
            this.position = savedInstanceState.getLong("position");
        } else {
            TrackSelectionBuilder trackSelectionBuilder = new TrackSelectionBuilder(this);
            this.trackSelectionParameters = new TrackSelectionParameters(trackSelectionBuilder);
            // Any failure while reading extras is logged and creation continues with the fields
            // set so far.
            try {
                Intent intent = getIntent();
                if (intent != null) {
                    Serializable serializableExtra = intent.getSerializableExtra("content_detail");
                    // An extra of any other type leaves contentDetail null.
                    this.contentDetail = serializableExtra instanceof ContentDetailModel ? (ContentDetailModel) serializableExtra : null;
                    this.isTrailer = intent.getBooleanExtra("is_trailer", false);
                    this.trailerUrl = intent.getStringExtra("trailer_url");
                    this.isOffline = intent.getBooleanExtra("is_offline", false);
                    this.title = intent.getStringExtra("title");
                    this.slug = intent.getStringExtra("slug");
                }
                ContentDetailModel contentDetailModel = this.contentDetail;
                if (contentDetailModel != null) {
                    Long introEndsAt = contentDetailModel.getIntroEndsAt();
                    // Intro and watch-next times arrive in seconds and are stored in milliseconds
                    // (75 gives 75000). A missing value becomes 0.
                    this.introEndMillis = TimeUnit.SECONDS.toMillis(introEndsAt != null ? introEndsAt.longValue() : 0L);
                    Long introStartsFrom = contentDetailModel.getIntroStartsFrom();
                    this.introStartMillis = TimeUnit.SECONDS.toMillis(introStartsFrom != null ? introStartsFrom.longValue() : 0L);
                    Long watchNextStartsAt = contentDetailModel.getWatchNextStartsAt();
                    this.watchNextMillis = TimeUnit.SECONDS.toMillis(watchNextStartsAt != null ? watchNextStartsAt.longValue() : 0L);
                }
            } catch (Exception e2) {
                Log.d("PlayerActivity", "Error in loading intent " + e2.getMessage());
            }
        }
        ImageButton imageButton = (ImageButton) findViewById(R.id.back_btn);
        ImageButton imageButton2 = (ImageButton) findViewById(R.id.iv_share);
        ImageButton imageButton3 = (ImageButton) findViewById(R.id.iv_message);
        final int i = 0;
        imageButton.setOnClickListener(new PlayerClickListener(this, i));
        final int i2 = 1;
        imageButton2.setOnClickListener(new PlayerClickListener(this, i2));
        final int i3 = 2;
        imageButton3.setOnClickListener(new PlayerClickListener(this, i3));
        getBinding().nextEpisodeCard.setOnClickListener(new PlayerClickListener(this, 3));
        final int i4 = 4;
        getBinding().primaryAction.setOnClickListener(new PlayerClickListener(this, i4));
        final int i5 = 5;
        getBinding().secondaryAction.setOnClickListener(new PlayerClickListener(this, i5));
        ContentDetailViewModel contentDetailViewModel = this.contentDetailViewModel;
        if (contentDetailViewModel != null) {
            D_2 detailLiveData = contentDetailViewModel.detailLiveData;
            if (detailLiveData != null) {
                detailLiveData.d(this, new LiveDataObserver(i, new LiveDataCallback(this, i)));
            }
        }
        ContentDetailViewModel contentDetailViewModel2 = this.contentDetailViewModel;
        if (contentDetailViewModel2 != null) {
            D_2 errorLiveData = contentDetailViewModel2.errorLiveData;
            if (errorLiveData != null) {
                errorLiveData.d(this, new LiveDataObserver(i, new LiveDataCallback(this, i2)));
            }
        }
        // Offline playback skips URL preparation, the progress timer and next-episode lookup. The
        // media item comes from the stored download in buildMediaItems.
        if (this.isOffline) {
            ((TextView) findViewById(R.id.video_title)).setText(this.title);
            return;
        }
        prepareMediaUrl();
        if (!this.isTrailer) {
            // java.util.Timer runs the task on its own thread, not the main thread. The first run
            // comes after 100 ms, then every 1000 ms. Trailers get no timer.
            PlayerProgressTask timerTask = new PlayerProgressTask(this, 0);
            Timer timer = new Timer("PlayerTimer");
            this.playerTimer = timer;
            timer.schedule(timerTask, 100L, 1000L);
        }
        queueNextEpisode();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Must run before itemIndex and position are reset, because releasePlayer saves the old
        // player's state into those same fields.
        releasePlayer();
        this.autoPlay = true;
        // -1 tells initializePlayer not to seek. The position value is the same unset-time value
        // that buildMediaItems passes to LiveConfiguration.
        this.itemIndex = -1;
        this.position = -9223372036854775807L;
        setIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // API 23 and below release the player here; newer versions wait for onStop.
        if (Build.VERSION.SDK_INT <= 23) {
            View view = getBinding().playerView.d;
            // A GLSurfaceView must be told of pause and resume; other surface views are left
            // alone.
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onPause();
            }
            reportWatchProgress();
            releasePlayer();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, so nothing is done.
        if (grantResults.length == 0) {
            return;
        }
        // 0 is PackageManager.PERMISSION_GRANTED. Any other result shows a toast and closes the
        // player.
        if (grantResults[0] == 0) {
            initializePlayer();
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // From API 24 an activity can be visible while paused in multi-window, so there the player
        // is created in onStart and released in onStop. On API 23 and below it follows
        // onResume/onPause. The null check covers a newer device that reaches onResume without a
        // player.
        if (Build.VERSION.SDK_INT <= 23 || this.player == null) {
            initializePlayer();
            View view = getBinding().playerView.d;
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onResume();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "outState");
        super.onSaveInstanceState(savedInstanceState);
        ExoMediaPlayer player = this.player;
        if (player != null) {
            // Takes the player's current selections so the saved bundle reflects what the user
            // picked.
            this.trackSelectionParameters = player.getTrackSelectionParameters();
        }
        savePlayerState();
        TrackSelectionParameters trackSelectionParameters = this.trackSelectionParameters;
        savedInstanceState.putBundle("track_selection_parameters", trackSelectionParameters != null ? trackSelectionParameters.toBundle() : null);
        savedInstanceState.putBoolean("auto_play", this.autoPlay);
        savedInstanceState.putInt("item_index", this.itemIndex);
        savedInstanceState.putLong("position", this.position);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > 23) {
            initializePlayer();
            View view = getBinding().playerView.d;
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onResume();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            View view = getBinding().playerView.d;
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onPause();
            }
            reportWatchProgress();
            releasePlayer();
        }
        // The timer is cancelled on every API level, unlike the player release above.
        Timer timer = this.playerTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.playerTimer = null;
    }

    public final void prepareMediaUrl() {
        // A trailer keeps whatever position is already set and does not change the title view.
        if (this.isTrailer) {
            this.mediaUrl = this.trailerUrl;
            return;
        }
        ContentDetailModel contentDetailModel = this.contentDetail;
        if (contentDetailModel != null) {
            // marker is in seconds and position is in milliseconds, e.g. marker 90 gives 90000.
            this.position = contentDetailModel.getMarker() * 1000;
            this.mediaUrl = contentDetailModel.getMediaUrl();
            ((TextView) findViewById(R.id.video_title)).setText(contentDetailModel.getTitle());
        }
    }

    public final PlayerActivityBinding getBinding() {
        return (PlayerActivityBinding) this.binding.getValue();
    }

    public final void initializePlayer() {
        // A player is built only once. Later calls skip to the seek and prepare steps and reuse
        // the existing player and mediaItems.
        if (this.player == null) {
            this.mediaItems = buildMediaItems();
            // An empty list means the URL was missing and finish() was already called, so no
            // player is built.
            if (this.mediaItems.isEmpty()) {
                return;
            }
            this.selectionMode = PlaybackMode.DEFAULT;
            PlayerBuilder playerBuilder = new PlayerBuilder(this);
            TrackSelector trackSelector = new TrackSelector();
            trackSelector.dataSourceFactory = DownloadUtils.getHttpDataSourceFactory(this);
            MediaSourceFactory mediaSourceFactory = new MediaSourceFactory(new DataSourceFactory(this), new LoadErrorHandler());
            ChunkSourceFactory sharedPlayerFactory = this.sharedPlayerFactory;
            Intrinsics.checkNotNull(sharedPlayerFactory);
            mediaSourceFactory.dataSourceFactory = sharedPlayerFactory;
            // Swapping the factory invalidates the cached per-type factories
            android.support.v4.media.n_2 delegateLoader = mediaSourceFactory.delegateLoader;
            // The per-type factories cached by the loader were made from the old factory, so both
            // maps are cleared only when the factory actually changes.
            if (sharedPlayerFactory != delegateLoader.e) {
                delegateLoader.e = sharedPlayerFactory;
                ((Map) delegateLoader.b).clear();
                ((Map) delegateLoader.d).clear();
            }
            mediaSourceFactory.setTrackSelector(trackSelector);
            // Each setter is guarded so that the builder cannot be changed after build().
            DownloadUtils.checkState(!playerBuilder.buildCalled);
            playerBuilder.mediaSourceFactorySupplier = new ProviderFactory(mediaSourceFactory, 1);
            DownloadUtils.checkState(!playerBuilder.buildCalled);
            // Seek back and forward move by 10 s.
            playerBuilder.seekBackIncrementMs = 10000L;
            DownloadUtils.checkState(!playerBuilder.buildCalled);
            playerBuilder.seekForwardIncrementMs = 10000L;
            DataSourceFactoryBuilder dataSourceFactoryBuilder = new DataSourceFactoryBuilder(getApplicationContext());
            dataSourceFactoryBuilder.extensionRendererMode = 0;
            DownloadUtils.checkState(!playerBuilder.buildCalled);
            playerBuilder.renderersFactorySupplier = new ProviderFactory(dataSourceFactoryBuilder, 2);
            ExoMediaPlayer newPlayer = playerBuilder.build();
            this.player = newPlayer;
            TrackSelectionParameters trackSelectionParameters = this.trackSelectionParameters;
            Intrinsics.checkNotNull(trackSelectionParameters);
            newPlayer.setTrackSelectionParameters(trackSelectionParameters);
            ExoMediaPlayer exoMediaPlayer = this.player;
            if (exoMediaPlayer != null) {
                exoMediaPlayer.listeners.add(new PlayerEventListener(this, 0));
            }
            ExoMediaPlayer exoMediaPlayer2 = this.player;
            if (exoMediaPlayer2 != null) {
                EventLogger eventLogger = new EventLogger();
                AnalyticsCollector analyticsCollector = (AnalyticsCollector) exoMediaPlayer2.analyticsCollector;
                analyticsCollector.listeners.add(eventLogger);
            }
            ExoMediaPlayer exoMediaPlayer3 = this.player;
            if (exoMediaPlayer3 != null) {
                AudioSettings audioSettings = AudioSettings.DEFAULT;
                exoMediaPlayer3.verifyApplicationThread();
                // Audio settings are applied only to a player that has not been released.
                if (!exoMediaPlayer3.released) {
                    if (!MediaUtil.areEqual(exoMediaPlayer3.audioSettings, audioSettings)) {
                        exoMediaPlayer3.audioSettings = audioSettings;
                        exoMediaPlayer3.sendRendererMessage(1, 3, audioSettings);
                        exoMediaPlayer3.listeners.queueEvent(20, new EventPublisher(audioSettings, 3));
                    }
                    AudioFocusManager audioFocusManager = exoMediaPlayer3.audioFocusManager;
                    audioFocusManager.setAudioSettings(audioSettings);
                    exoMediaPlayer3.trackSelector.setAudioSettings(audioSettings);
                    boolean playWhenReady = exoMediaPlayer3.getPlayWhenReady();
                    int focusState = audioFocusManager.updateAudioFocus(exoMediaPlayer3.getPlaybackState(), playWhenReady);
                    // The reason code is 2 only when playback is wanted but the focus state is not
                    // 1; otherwise it is 1.
                    exoMediaPlayer3.updatePlayWhenReady(focusState, (!playWhenReady || focusState == 1) ? 1 : 2, playWhenReady);
                    exoMediaPlayer3.listeners.flushEvents();
                }
            }
            ExoMediaPlayer exoMediaPlayer4 = this.player;
            if (exoMediaPlayer4 != null) {
                // Restores the saved play/pause choice; true on a fresh start.
                exoMediaPlayer4.setPlayWhenReady(this.autoPlay);
            }
            getBinding().playerView.setPlayer(this.player);
        }
        // On a fresh start itemIndex is still 0, so this seeks to the resume point that
        // prepareMediaUrl set (marker 90 gives item 0 at 90000 ms). After onNewIntent it is -1, so
        // no seek happens and playback starts from the item's default position.
        boolean z = this.itemIndex != -1;
        if (z) {
            PlayerCommands player = this.player;
            if (player != null) {
                player.seekTo(this.itemIndex, this.position, false);
            }
        }
        ExoMediaPlayer player2 = this.player;
        if (player2 != null) {
            List<RequestContext> list = this.mediaItems;
            Intrinsics.checkNotNull(list);
            // resetPosition is false whenever a seek was just issued, so the seek above is kept;
            // it is true only when itemIndex is -1.
            player2.setMediaItems(list, !z);
        }
        ExoMediaPlayer player3 = this.player;
        if (player3 != null) {
            player3.prepare();
        }
        getBinding().playerView.setResizeMode(2);
    }

    /**
     * Returns at most one item. It is empty only for online playback with no URL, and in that case
     * the activity is already finishing.
     */
    public final ArrayList buildMediaItems() {
        String slug = this.slug;
        B1_2 downloadTracker = DownloadUtils.getDownloadTracker(this);
        Intrinsics.checkNotNullExpressionValue(downloadTracker, "getDownloadTracker(...)");
        ArrayList arrayList = new ArrayList();
        ExtractorFactory extractorFactory = new ExtractorFactory();
        EmptyCues emptyCues = ContentTypeHint.DEFAULT;
        ContentTypes contentTypes = ContentTypes.EMPTY;
        Collections.emptyList();
        EmptyMetadata emptyMetadata = EmptyMetadata.EMPTY;
        Object emptyTag = RequestContext.EMPTY;
        DefaultSourceFactory sourceFactory = new DefaultSourceFactory(extractorFactory);
        LiveConfiguration liveConfiguration = new LiveConfiguration(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f);
        MediaDefaults mediaDefaults = MediaDefaults.EMPTY;
        RequestContext exoRequest = new RequestContext("", sourceFactory, null, liveConfiguration, mediaDefaults, emptyMetadata);
        if (this.isOffline) {
            // Offline playback uses the stored download request
            HashMap map = downloadTracker.a();
            DownloadRequest downloadRequest = null;
            if (map.containsKey(slug)) {
                DownloadModel downloadModel = (DownloadModel) map.get(slug);
                if (downloadModel != null) {
                    downloadRequest = downloadModel.getDownloadRequest();
                }
            }
            // If no download is stored under slug, the blank request built above is added
            // unchanged.
            if (downloadRequest != null) {
                MediaItemBuilder mediaItemBuilder = exoRequest.buildUpon();
                String mediaId = downloadRequest.id;
                mediaItemBuilder.mediaId = mediaId;
                mediaItemBuilder.uri = downloadRequest.uri;
                mediaItemBuilder.customCacheKey = downloadRequest.customCacheKey;
                mediaItemBuilder.mimeType = downloadRequest.mimeType;
                mediaItemBuilder.setStreamKeys(downloadRequest.streamKeys);
                exoRequest = mediaItemBuilder.build();
            }
            arrayList.add(exoRequest);
        } else {
            String mediaUrl = this.mediaUrl;
            // A null or empty URL closes the activity instead of building an item.
            if (mediaUrl == null || mediaUrl.length() == 0) {
                finish();
            } else {
                Uri uri = Uri.parse(this.mediaUrl);
                int contentType = MediaUtil.inferContentType(uri);
                DefaultSourceFactory defaultSourceFactory = new DefaultSourceFactory(new ExtractorFactory());
                DrmConfigBuilder drmConfigBuilder = new DrmConfigBuilder();
                List listEmptyList = Collections.emptyList();
                ContentTypes contentTypes2 = ContentTypes.EMPTY;
                // Content types 0, 1 and 2 map to the DASH, SmoothStreaming and HLS MIME types.
                // Any other type is still given the HLS type.
                String str = contentType != 0 ? contentType != 1 ? contentType != 2 ? null : "application/x-mpegURL" : "application/vnd.ms-sstr+xml" : "application/dash+xml";
                if (str == null) {
                    str = "application/x-mpegURL";
                }
                // A license URI is only allowed together with a DRM scheme. With no scheme, no DRM
                // configuration is attached.
                DownloadUtils.checkState(drmConfigBuilder.licenseUri == null || drmConfigBuilder.scheme != null);
                Object emptyRequest = MediaRequest.EMPTY;
                DrmConfiguration drm = drmConfigBuilder.scheme != null ? new DrmConfiguration(drmConfigBuilder) : null;
                arrayList.add(new RequestContext("", defaultSourceFactory, new MediaRequest(uri, str, drm, null, listEmptyList, null, contentTypes2, null, -9223372036854775807L), new LiveConfiguration(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f), mediaDefaults, emptyMetadata));
            }
        }
        return arrayList;
    }

    public final void releasePlayer() {
        if (this.player != null) {
            // The marker is read from the live player, so it must be taken before release(); the
            // same applies to the track selection and state saved below.
            saveRentalMarker();
            ExoMediaPlayer player = this.player;
            if (player != null) {
                this.trackSelectionParameters = player.getTrackSelectionParameters();
            }
            savePlayerState();
            ExoMediaPlayer player2 = this.player;
            if (player2 != null) {
                player2.release();
            }
            this.player = null;
            getBinding().playerView.setPlayer(null);
            // The next initializePlayer builds a fresh list rather than reusing this one.
            this.mediaItems = EmptyList.INSTANCE;
        }
    }

    /**
     * Offline playback never sends a rental marker.
     */
    public final void saveRentalMarker() {
        if (this.isOffline) {
            return;
        }
        RentalInfo rentalInfo = new RentalInfo(null, null, 0L, 0L, null, 31, null);
        ContentDetailModel contentDetailModel = this.contentDetail;
        RentalInfo detailRentalInfo;
        rentalInfo.setId((contentDetailModel == null || (detailRentalInfo = contentDetailModel.getRentalInfo()) == null) ? null : detailRentalInfo.getId());
        ContentDetailModel contentDetailModel2 = this.contentDetail;
        RentalInfo detailRentalInfo2;
        rentalInfo.setMediaSlug((contentDetailModel2 == null || (detailRentalInfo2 = contentDetailModel2.getRentalInfo()) == null) ? null : detailRentalInfo2.getMediaSlug());
        ExoMediaPlayer player = this.player;
        // The marker is stored in whole seconds, e.g. 125400 ms becomes 125. Without a player it
        // is 0.
        rentalInfo.setMarker(player != null ? player.getCurrentPosition() / 1000 : 0L);
        ContentDetailViewModel contentDetailViewModel = this.contentDetailViewModel;
        if (contentDetailViewModel != null) {
            d_2.v(CoroutineScopes.GLOBAL, CoroutineDispatchers.IO, new SendUsageLogs(contentDetailViewModel, rentalInfo, null), 2);
        }
    }

    public final void reportWatchProgress() {
        long watched;
        ExoMediaPlayer exoMediaPlayer = this.player;
        // Worked example: resume point 90000 ms and current position 150000 ms give 60000 ms
        // watched, logged as 60 s. With no player or a position of 0, the stored position itself
        // is used.
        if ((exoMediaPlayer != null ? exoMediaPlayer.getCurrentPosition() : 0L) > 0L) {
            ExoMediaPlayer exoMediaPlayer2 = this.player;
            watched = exoMediaPlayer2 != null ? exoMediaPlayer2.getCurrentPosition() - this.position : 0L;
        } else {
            watched = this.position;
        }
        if (watched > 0) {
            long seconds = watched / 1000;
            AnalyticsLogger analyticsLogger = this.analyticsHelper;
            if (analyticsLogger == null) {
                // analyticsHelper must be assigned before this runs; otherwise this throws.
                Intrinsics.throwUninitializedPropertyAccessException("analyticsHelper");
                throw null;
            }
            ContentDetailModel contentDetailModel = this.contentDetail;
            String title = contentDetailModel != null ? contentDetailModel.getTitle() : null;
            String str = title == null ? "" : title;
            ContentDetailModel contentDetailModel2 = this.contentDetail;
            String slug = contentDetailModel2 != null ? contentDetailModel2.getSlug() : null;
            if (slug == null) {
                slug = "";
            }
            PlayerCommands playerCommands = this.player;
            analyticsLogger.logWatchDuration(seconds, playerCommands != null ? playerCommands.getDuration() : 0L, str, slug);
        }
    }

    /**
     * Does nothing without a player, so values restored from a bundle or intent stay in place.
     */
    public final void savePlayerState() {
        ExoMediaPlayer exoMediaPlayer = this.player;
        if (exoMediaPlayer != null) {
            this.autoPlay = exoMediaPlayer.getPlayWhenReady();
            ExoMediaPlayer exoMediaPlayer2 = this.player;
            this.itemIndex = exoMediaPlayer2 != null ? exoMediaPlayer2.getCurrentMediaItemIndex() : 0;
            ExoMediaPlayer exoMediaPlayer3 = this.player;
            long contentPosition;
            if (exoMediaPlayer3 != null) {
                exoMediaPlayer3.verifyApplicationThread();
                contentPosition = exoMediaPlayer3.getPositionMs(exoMediaPlayer3.playbackInfo);
            } else {
                contentPosition = 0L;
            }
            // Clamps negative positions to 0 before they are saved or used for a later seek.
            this.position = (long) Math.max(0.0d, contentPosition);
        }
    }

    public final void showToast(int messageId) {
        String string = getString(messageId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(getApplicationContext(), string, 1).show();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
