/*
 * Plays one piece of content, whether a streamed title, its trailer or a downloaded copy, in an
 * ExoPlayer, and reports viewing progress around it. onCreate reads the saved state and the intent
 * extras into fields. initializePlayer then builds a player from those fields on start or resume.
 * releasePlayer writes the player's position, item index and track choices back into the same
 * fields, so they carry state from one player instance to the next. For streamed, non-trailer
 * content, a java.util.Timer runs PlayerProgressTask every second, and queueNextEpisode asks the
 * view model for the following episode, which playNextEpisode later swaps in. The offline path
 * skips the URL handling, the timer, the rental marker and the next-episode lookup.
 */
package com.selvoto.talkiesapp.player;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.DownloadTrackerOrBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsLogger;
import app.coroutines.SendUsageLogs;
import app.databinding.PlayerActivityBinding;
import app.download.DownloadUtils;
import download.LiveDataCallback;
import app.download.LiveDataObserver;
import app.download.PlaybackControlListener;
import app.download.PlayerClickListener;
import app.download.PlayerEventListener;
import app.download.PlayerProgressTask;
import app.store.SwitchLambda;

import com.bumptech.glide.ImageLoader;
import com.bumptech.glide.Coroutines;
import kotlin.LazyKt;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.model.ContentDetailModel;
import com.selvoto.talkiesapp.model.DownloadModel;
import com.selvoto.talkiesapp.model.RentalInfo;
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import playback.PlayerDataCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public final class PlayerActivity extends Hilt_PlayerActivity implements PlayerView.ControllerVisibilityListener {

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
    public CacheDataSource.Factory sharedPlayerFactory;
    public ExoPlayer player;
    public TrackSelectionParameters trackSelectionParameters;
    public boolean autoPlay = true;
    /**
     * Index of the media item to resume. The value -1, set by onNewIntent, tells initializePlayer
     * not to seek and to let setMediaItems reset the position instead.
     */
    public int itemIndex;
    /**
     * Milliseconds. It holds the resume point, taken from the content marker, the saved state or
     * savePlayerState. reportWatchProgress also uses it as the baseline it subtracts from the
     * current position.
     */
    public long position;
    public int pendingIndex;
    public int retryCount;
    /**
     * Built only when initializePlayer creates a new player, and emptied by releasePlayer, so a
     * rebuilt player always gets freshly built items.
     */
    public List<MediaItem> mediaItems;

    /**
     * Created on the first getBinding call and reused for the rest of the activity's life.
     */
    public final Lazy<PlayerActivityBinding> binding = (Lazy) LazyKt.lazy(new SwitchLambda(this, 2));
    /**
     * These three marks are milliseconds, converted in onCreate from whole seconds in the content
     * detail; a missing value gives 0.
     */
    public long introEndMillis;
    public long introStartMillis;
    public long watchNextMillis;
    public Tracks selectionMode;

    /**
     * Lets code outside this class run the inherited back-press handling, which only the private
     * superOnBackPressed can reach through super.
     */
    public static void handleBackPressed(PlayerActivity playerActivity) {
        playerActivity.superOnBackPressed();
    }

    public final void playNextEpisode() {
        if (this.isOffline) {
            return;
        }
        // The old timer is cancelled before anything else so that two progress tasks never run at
        // once across the episode switch.
        Timer timer = this.playerTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.playerTimer = null;
        // Reported before contentDetail and position are replaced, so the time is logged under the
        // finishing episode and measured from its resume point.
        reportWatchProgress();
        // 8 is View.GONE.
        getBinding().nextEpisodeCard.setVisibility(8);
        ContentDetailModel nextEpisode = this.nextEpisode;
        // The switch proceeds only when availability is exactly TRUE (null counts as unavailable)
        // and a media URL exists. Otherwise the card is hidden and the progress timer stays
        // stopped.
        if (nextEpisode != null && Intrinsics.areEqual(nextEpisode.isAvailableForPlay(), Boolean.TRUE)) {
            ContentDetailModel nextEpisode2 = this.nextEpisode;
            if ((nextEpisode2 != null ? nextEpisode2.getMediaUrl() : null) != null) {
                this.contentDetail = this.nextEpisode;
                // Sets mediaUrl and position from the new episode; for example, a marker of 300
                // gives a start at 300000 ms.
                prepareMediaUrl();
                ExoPlayer player = this.player;
                if (player != null) {
                    // resetPosition true drops the old episode's position, and the seekTo after
                    // prepare moves playback to the new episode's marker.
                    player.setMediaItems(buildMediaItems(), true);
                }
                ExoPlayer player2 = this.player;
                if (player2 != null) {
                    player2.prepare();
                }
                Player playerCommands = this.player;
                if (playerCommands != null) {
                    playerCommands.seekTo(this.position);
                }
                ExoPlayer player3 = this.player;
                if (player3 != null) {
                    player3.setPlayWhenReady(true);
                }
                // Trailers get no progress timer, matching onCreate and onStart.
                if (!this.isTrailer) {
                    PlayerProgressTask timerTask = new PlayerProgressTask(this, 0);
                    Timer timer2 = new Timer("PlayerTimer");
                    this.playerTimer = timer2;
                    timer2.schedule(timerTask, 100L, 1000L);
                }
                // Now that contentDetail is the new episode, this looks up the episode after it.
                queueNextEpisode();
            }
        }
    }

    /**
     * Finds the episode after the current one by matching slugs in the episode list and asks the
     * view model for its detail. With no episode list, or when the current episode is last or not
     * found, it asks for related content instead. For example, with slugs [a, b, c] and current b,
     * index 1 gives next c and loadDetail("c"); with current c, index 3 is past the end, so
     * loadRelated runs. nextEpisode is assigned only on the found path.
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
                ArrayList arrayList = new ArrayList(contentDetailModel.getEpisodeList().size());
                Iterator it = contentDetailModel.getEpisodeList().iterator();
                while (it.hasNext()) {
                    arrayList.add(((ContentDetailModel) it.next()).getSlug());
                }
                ContentDetailModel contentDetailModel2 = this.contentDetail;
                // indexOf returns the first match, so duplicate slugs resolve to the earliest
                // episode, and a null current slug matches only a null entry.
                int indexOf = arrayList.indexOf(contentDetailModel2 != null ? contentDetailModel2.getSlug() : null);
                if (indexOf != -1) {
                    int i = indexOf + 1;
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

    /**
     * Fills the next-episode card with the title (empty when missing) and the banner image.
     * Nothing happens when the card is already visible (0 is View.VISIBLE) or no next episode is
     * known; the card's visibility is not changed here.
     */
    public final void showNextEpisodeOverlay() {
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
            ImageLoader.load(contentDetailModel2 != null ? contentDetailModel2.getBanner() : null, imageView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheDataSource.Factory chunkSourceFactory;
        // Shared cache-backed data source factory, created once; it only reads the download
        // cache (no write sink) and falls back to the network when the cache fails (flag 2).
        synchronized (DownloadUtils.class) {
            // The null check runs under the DownloadUtils class lock, so only one factory is ever
            // built, and every later PlayerActivity reuses the one stored in the static field.
            if (DownloadUtils.chunkSourceFactory == null) {
                Context applicationContext = getApplicationContext();
                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(applicationContext, DownloadUtils.getHttpDataSourceFactory(applicationContext));
                Cache downloadIndex = DownloadUtils.getDownloadIndex(applicationContext);
                CacheDataSource.Factory factory = new CacheDataSource.Factory();
                factory.setCache(downloadIndex);
                factory.setUpstreamDataSourceFactory(dataSourceFactory);
                factory.setCacheWriteDataSinkFactory(null);
                factory.setFlags(2);
                DownloadUtils.chunkSourceFactory = factory;
            }
            chunkSourceFactory = DownloadUtils.chunkSourceFactory;
        }
        this.sharedPlayerFactory = chunkSourceFactory;
        // Scoped to this activity, so the same view model instance survives configuration changes.
        this.contentDetailViewModel = new ViewModelProvider(this).get(ContentDetailViewModel.class);
        setContentView(getBinding().root);
        // Registering this activity routes control-bar show and hide events to
        // onVisibilityChanged.
        getBinding().playerView.setControllerVisibilityListener(this);
        getBinding().playerView.setErrorMessageProvider(new PlaybackControlListener(this));
        getBinding().playerView.requestFocus();
        // The keys read here must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle("track_selection_parameters");
            // A saved state without this bundle throws here instead of falling back to default
            // parameters.
            Intrinsics.checkNotNull(bundle);
            this.trackSelectionParameters = TrackSelectionParameters.fromBundle(bundle);
            this.autoPlay = savedInstanceState.getBoolean("auto_play");
            this.itemIndex = savedInstanceState.getInt("item_index");
            this.position = savedInstanceState.getLong("position");
        } else {
            // With no saved state, the player starts from default track selection built for this
            // context.
            TrackSelectionParameters.Builder trackSelectionBuilder = new TrackSelectionParameters.Builder(this);
            this.trackSelectionParameters = trackSelectionBuilder.build();
        }
        // The extras are read on both paths, so a recreated player still knows what it plays.
        // Any failure while reading extras is logged and creation continues with the fields set
        // so far.
        {
            try {
                Intent intent = getIntent();
                if (intent != null) {
                    Serializable serializableExtra = intent.getSerializableExtra("content_detail");
                    // An extra of any other type leaves contentDetail null, so the intro marks
                    // stay 0 and prepareMediaUrl sets nothing.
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
                    // For example, an introEndsAt of 85 seconds becomes 85000 ms.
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
        imageButton.setOnClickListener(new PlayerClickListener(this, 0));
        imageButton2.setOnClickListener(new PlayerClickListener(this, 1));
        imageButton3.setOnClickListener(new PlayerClickListener(this, 2));
        getBinding().nextEpisodeCard.setOnClickListener(new PlayerClickListener(this, 3));
        getBinding().primaryAction.setOnClickListener(new PlayerClickListener(this, 4));
        getBinding().secondaryAction.setOnClickListener(new PlayerClickListener(this, 5));
        ContentDetailViewModel contentDetailViewModel = this.contentDetailViewModel;
        if (contentDetailViewModel != null) {
            LiveData detailLiveData = contentDetailViewModel.detailLiveData;
            if (detailLiveData != null) {
                detailLiveData.observe(this, new LiveDataObserver(0, new LiveDataCallback(this, 0)));
            }
        }
        ContentDetailViewModel contentDetailViewModel2 = this.contentDetailViewModel;
        if (contentDetailViewModel2 != null) {
            LiveData errorLiveData = contentDetailViewModel2.errorLiveData;
            if (errorLiveData != null) {
                errorLiveData.observe(this, new LiveDataObserver(0, new LiveDataCallback(this, 1)));
            }
            // A marker the server refuses with a code (e.g. STREAM_LIMIT) is shown and closes the player.
            contentDetailViewModel2.ratingLiveData.observe(this, new LiveDataObserver(0, new PlayerDataCallback(this, 1)));
        }
        // Offline playback returns early: no prepareMediaUrl runs, so position stays at the saved
        // value or 0, and no timer or next-episode lookup is started. The title comes from the
        // extra rather than from contentDetail.
        if (this.isOffline) {
            ((TextView) findViewById(R.id.video_title)).setText(this.title);
            return;
        }
        // This sets position from the content marker, which the saved value below may then
        // replace.
        prepareMediaUrl();
        if (savedInstanceState != null) {
            // After a recreation (e.g. rotation) the saved position wins over the intent's marker.
            this.position = savedInstanceState.getLong("position");
        }
        if (!this.isTrailer) {
            PlayerProgressTask timerTask = new PlayerProgressTask(this, 0);
            Timer timer = new Timer("PlayerTimer");
            this.playerTimer = timer;
            timer.schedule(timerTask, 100L, 1000L);
        }
        // Starts the lookup of what to offer after this title, so nextEpisode can be ready before
        // playback ends.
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
        // The old player is released first, which also stores its position through savePlayerState
        // before the fields below are reset.
        releasePlayer();
        this.autoPlay = true;
        // -1 means no start item, and the position becomes Long.MIN_VALUE + 1, media3's
        // C.TIME_UNSET. The next initializePlayer therefore lets setMediaItems reset to the
        // default start.
        this.itemIndex = -1;
        this.position = -9223372036854775807L;
        // Later getIntent calls see the new intent; the content fields read in onCreate are not
        // re-read here.
        setIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // On SDK 23 and lower the player is torn down in onPause; newer SDKs do it in onStop,
        // because from API 24 a paused activity can stay visible in multi-window mode.
        if (Build.VERSION.SDK_INT <= 23) {
            View view = getBinding().playerView.getVideoSurfaceView();
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onPause();
            }
            // Progress must be reported before releasePlayer nulls the player, since it reads the
            // current position.
            reportWatchProgress();
            releasePlayer();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        // 0 is PackageManager.PERMISSION_GRANTED; an empty result array is ignored without
        // finishing.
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
        // Besides the older-SDK path, this rebuilds a missing player on newer SDKs. For example,
        // after onNewIntent released it, the activity can resume without passing through onStart.
        if (Build.VERSION.SDK_INT <= 23 || this.player == null) {
            initializePlayer();
            View view = getBinding().playerView.getVideoSurfaceView();
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onResume();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "outState");
        super.onSaveInstanceState(savedInstanceState);
        ExoPlayer player = this.player;
        if (player != null) {
            // The live player's choices are taken first so that the bundle stores the user's
            // current track selection, not the one from creation.
            this.trackSelectionParameters = player.getTrackSelectionParameters();
        }
        // Refreshes autoPlay, itemIndex and position from the player; without a player, the values
        // from the last release are saved as they are.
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
        // On newer SDKs the player exists from onStart to onStop, so it keeps playing while
        // visible but paused in multi-window mode.
        if (Build.VERSION.SDK_INT > 23) {
            initializePlayer();
            View view = getBinding().playerView.getVideoSurfaceView();
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onResume();
            }
        }
        // onStop cancels the progress timer, so a return to the player schedules it again
        // (onCreate has already scheduled it for the first start).
        if (!this.isOffline && !this.isTrailer && this.playerTimer == null) {
            Timer timer = new Timer("PlayerTimer");
            this.playerTimer = timer;
            timer.schedule(new PlayerProgressTask(this, 0), 100L, 1000L);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Mirrors onStart: on newer SDKs, progress is reported and the player released when the
        // activity is no longer visible.
        if (Build.VERSION.SDK_INT > 23) {
            View view = getBinding().playerView.getVideoSurfaceView();
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onPause();
            }
            reportWatchProgress();
            releasePlayer();
        }
        // The timer is cancelled on every SDK, so no progress task runs while the activity is
        // stopped.
        Timer timer = this.playerTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.playerTimer = null;
    }

    /**
     * For trailers this only sets the URL; position and title are left alone. Otherwise it takes
     * the URL and title from contentDetail and turns the marker from seconds into milliseconds,
     * e.g. 42 becomes 42000. With a null contentDetail, nothing changes.
     */
    public final void prepareMediaUrl() {
        if (this.isTrailer) {
            this.mediaUrl = this.trailerUrl;
            return;
        }
        ContentDetailModel contentDetailModel = this.contentDetail;
        if (contentDetailModel != null) {
            this.position = contentDetailModel.getMarker() * 1000;
            this.mediaUrl = contentDetailModel.getMediaUrl();
            ((TextView) findViewById(R.id.video_title)).setText(contentDetailModel.getTitle());
        }
    }

    public final PlayerActivityBinding getBinding() {
        return (PlayerActivityBinding) this.binding.getValue();
    }

    public final void initializePlayer() {
        if (this.player == null) {
            this.mediaItems = buildMediaItems();
            // With no items, no player is created and player stays null, so the next onResume
            // tries again.
            if (this.mediaItems.isEmpty()) {
                return;
            }
            this.selectionMode = Tracks.EMPTY;
            // The DRM provider uses the app's HTTP data source factory for its license requests.
            DefaultDrmSessionManagerProvider trackSelector = new DefaultDrmSessionManagerProvider();
            trackSelector.setDrmHttpDataSourceFactory(DownloadUtils.getHttpDataSourceFactory(this));
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(this), new DefaultExtractorsFactory());
            CacheDataSource.Factory sharedPlayerFactory = this.sharedPlayerFactory;
            Intrinsics.checkNotNull(sharedPlayerFactory);
            // Replaces the factory's default data source with the shared cache-backed factory.
            // Every stream therefore reads from the download cache first and uses the network for
            // what is not cached.
            mediaSourceFactory.setDataSourceFactory(sharedPlayerFactory);
            mediaSourceFactory.setDrmSessionManagerProvider(trackSelector);
            DefaultRenderersFactory dataSourceFactoryBuilder = new DefaultRenderersFactory(getApplicationContext());
            // 0 is EXTENSION_RENDERER_MODE_OFF, so only the built-in decoders are used.
            dataSourceFactoryBuilder.setExtensionRendererMode(0);
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, dataSourceFactoryBuilder, mediaSourceFactory)
                    .setSeekBackIncrementMs(10000L)
                    .setSeekForwardIncrementMs(10000L);
            ExoPlayer newPlayer = playerBuilder.build();
            this.player = newPlayer;
            TrackSelectionParameters trackSelectionParameters = this.trackSelectionParameters;
            Intrinsics.checkNotNull(trackSelectionParameters);
            // Restores the track choices carried over from the saved state or from the previous
            // player.
            newPlayer.setTrackSelectionParameters(trackSelectionParameters);
            newPlayer.addListener(new PlayerEventListener(this, 0));
            newPlayer.addAnalyticsListener(new EventLogger());
            // Default audio attributes, without audio focus handling.
            newPlayer.setAudioAttributes(AudioAttributes.DEFAULT, false);
            ExoPlayer exoMediaPlayer4 = this.player;
            if (exoMediaPlayer4 != null) {
                exoMediaPlayer4.setPlayWhenReady(this.autoPlay);
            }
            getBinding().playerView.setPlayer(this.player);
        }
        // The seek comes before setMediaItems, and resetPosition is false whenever a start item is
        // known, so the seek target is kept. For example, itemIndex 0 and position 120000 start
        // playback at 2:00. With itemIndex -1, resetPosition is true and playback starts at the
        // default position.
        boolean hasStartPosition = this.itemIndex != -1;
        if (hasStartPosition) {
            Player player = this.player;
            if (player != null) {
                player.seekTo(this.itemIndex, this.position);
            }
        }
        ExoPlayer player2 = this.player;
        if (player2 != null) {
            List<MediaItem> list = this.mediaItems;
            Intrinsics.checkNotNull(list);
            player2.setMediaItems(list, !hasStartPosition);
        }
        ExoPlayer player3 = this.player;
        if (player3 != null) {
            player3.prepare();
        }
        // 2 is AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT.
        getBinding().playerView.setResizeMode(2);
    }

    /**
     * Returns at most one item. Offline, it returns the stored download's item; online, it returns
     * an item for mediaUrl with a MIME type guessed from the URL. Online with no URL, it finishes
     * the activity and returns an empty list.
     */
    public final ArrayList buildMediaItems() {
        String slug = this.slug;
        DownloadTrackerOrBinding downloadTracker = DownloadUtils.getDownloadTracker(this);
        Intrinsics.checkNotNullExpressionValue(downloadTracker, "getDownloadTracker(...)");
        ArrayList arrayList = new ArrayList();
        MediaItem exoRequest = new MediaItem.Builder().setMediaId("").build();
        if (this.isOffline) {
            // Offline playback uses the stored download request
            HashMap map = downloadTracker.getDownloadModels();
            DownloadRequest downloadRequest = null;
            // Downloads are looked up by the slug extra, not by the slug inside contentDetail.
            if (map.containsKey(slug)) {
                DownloadModel downloadModel = (DownloadModel) map.get(slug);
                if (downloadModel != null) {
                    downloadRequest = downloadModel.getDownloadRequest();
                }
            }
            if (downloadRequest != null) {
                MediaItem.Builder mediaItemBuilder = exoRequest.buildUpon();
                String mediaId = downloadRequest.id;
                mediaItemBuilder.setMediaId(mediaId);
                mediaItemBuilder.setUri(downloadRequest.uri);
                mediaItemBuilder.setCustomCacheKey(downloadRequest.customCacheKey);
                mediaItemBuilder.setMimeType(downloadRequest.mimeType);
                mediaItemBuilder.setStreamKeys(downloadRequest.streamKeys);
                exoRequest = mediaItemBuilder.build();
            }
            // The item is added even when no download request was found, so the offline path never
            // returns an empty list.
            arrayList.add(exoRequest);
        } else {
            String mediaUrl = this.mediaUrl;
            if (mediaUrl == null || mediaUrl.length() == 0) {
                // finish() only schedules the close; the empty list still goes back to the caller.
                finish();
            } else {
                Uri uri = Uri.parse(this.mediaUrl);
                // The inferred type picks the MIME type. A .mpd URL gives type 0 and DASH, a
                // Smooth Streaming manifest gives type 1, and .m3u8 gives type 2 and HLS. Any
                // other type, such as a plain .mp4, also gets the HLS type through the null
                // fallback below.
                int contentType = Util.inferContentType(uri);
                String mimeType = contentType != 0 ? contentType != 1 ? contentType != 2 ? null : "application/x-mpegURL" : "application/vnd.ms-sstr+xml" : "application/dash+xml";
                if (mimeType == null) {
                    mimeType = "application/x-mpegURL";
                }
                arrayList.add(new MediaItem.Builder().setMediaId("").setUri(uri).setMimeType(mimeType).build());
            }
        }
        return arrayList;
    }

    public final void releasePlayer() {
        if (this.player != null) {
            // The rental marker and player state are read while the player is still alive, because
            // release() and the null assignment that follow make the position unavailable.
            saveRentalMarker();
            ExoPlayer player = this.player;
            if (player != null) {
                this.trackSelectionParameters = player.getTrackSelectionParameters();
            }
            savePlayerState();
            ExoPlayer player2 = this.player;
            if (player2 != null) {
                player2.release();
            }
            this.player = null;
            getBinding().playerView.setPlayer(null);
            // Emptying the list makes the next initializePlayer build fresh items from the current
            // fields.
            this.mediaItems = Collections.emptyList();
        }
    }

    /**
     * Sends the current position in whole seconds together with the rental id and media slug from
     * contentDetail, either of which may be null. Offline playback sends nothing.
     */
    public final void saveRentalMarker() {
        if (this.isOffline) {
            return;
        }
        RentalInfo rentalInfo = new RentalInfo();
        ContentDetailModel contentDetailModel = this.contentDetail;
        RentalInfo detailRentalInfo;
        rentalInfo.setId((contentDetailModel == null || (detailRentalInfo = contentDetailModel.getRentalInfo()) == null) ? null : detailRentalInfo.getId());
        ContentDetailModel contentDetailModel2 = this.contentDetail;
        RentalInfo detailRentalInfo2;
        rentalInfo.setMediaSlug((contentDetailModel2 == null || (detailRentalInfo2 = contentDetailModel2.getRentalInfo()) == null) ? null : detailRentalInfo2.getMediaSlug());
        ExoPlayer player = this.player;
        // Integer division truncates; for example, 95500 ms is sent as 95.
        rentalInfo.setMarker(player != null ? player.getCurrentPosition() / 1000 : 0L);
        ContentDetailViewModel contentDetailViewModel = this.contentDetailViewModel;
        if (contentDetailViewModel != null) {
            // The send runs in GlobalScope on the IO dispatcher, so it is not cancelled when the
            // activity is destroyed.
            Coroutines.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), new SendUsageLogs(contentDetailViewModel, rentalInfo, null), 2);
        }
    }

    public final void reportWatchProgress() {
        long watched;
        ExoPlayer exoMediaPlayer = this.player;
        // Worked example: resume point 90000 ms and current position 150000 ms give 60000 ms
        // watched, logged as 60 s. With no player or a position of 0 nothing was watched.
        if ((exoMediaPlayer != null ? exoMediaPlayer.getCurrentPosition() : 0L) > 0L) {
            ExoPlayer exoMediaPlayer2 = this.player;
            watched = exoMediaPlayer2 != null ? exoMediaPlayer2.getCurrentPosition() - this.position : 0L;
        } else {
            watched = 0L;
        }
        // A negative difference, for example after seeking back before the resume point, logs
        // nothing.
        if (watched > 0) {
            // Truncating division: 60999 ms logs as 60 seconds.
            long seconds = watched / 1000;
            AnalyticsLogger analyticsLogger = this.analyticsHelper;
            // If analyticsHelper was never assigned, this throws rather than skipping the log.
            if (analyticsLogger == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analyticsHelper");
                throw null;
            }
            ContentDetailModel contentDetailModel = this.contentDetail;
            String title = contentDetailModel != null ? contentDetailModel.getTitle() : null;
            String contentTitle = title == null ? "" : title;
            ContentDetailModel contentDetailModel2 = this.contentDetail;
            String slug = contentDetailModel2 != null ? contentDetailModel2.getSlug() : null;
            if (slug == null) {
                slug = "";
            }
            Player playerCommands = this.player;
            analyticsLogger.logWatchDuration(seconds, playerCommands != null ? playerCommands.getDuration() : 0L, contentTitle, slug);
        }
    }

    /**
     * Copies play-when-ready, the item index and the content position out of the live player into
     * the fields that initializePlayer and onSaveInstanceState read. With no player it leaves them
     * unchanged.
     */
    public final void savePlayerState() {
        ExoPlayer exoMediaPlayer = this.player;
        if (exoMediaPlayer != null) {
            this.autoPlay = exoMediaPlayer.getPlayWhenReady();
            ExoPlayer exoMediaPlayer2 = this.player;
            this.itemIndex = exoMediaPlayer2 != null ? exoMediaPlayer2.getCurrentMediaItemIndex() : 0;
            ExoPlayer exoMediaPlayer3 = this.player;
            long contentPosition;
            if (exoMediaPlayer3 != null) {
                contentPosition = exoMediaPlayer3.getContentPosition();
            } else {
                contentPosition = 0L;
            }
            // Clamps a negative content position to 0, so a restored seek never targets a time
            // before the start.
            this.position = (long) Math.max(0.0d, contentPosition);
        }
    }

    public final void showToast(int messageId) {
        String string = getString(messageId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // 1 is Toast.LENGTH_LONG; the application context is used so the toast can still show
        // after finish() in onRequestPermissionsResult.
        Toast.makeText(getApplicationContext(), string, 1).show();
    }

    /**
     * The top row of buttons shows and hides together with the player controls.
     */
    @Override
    public final void onVisibilityChanged(int visibility) {
        findViewById(R.id.player_controls_row).setVisibility(visibility);
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
