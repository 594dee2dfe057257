/*
 * Plays one video in an ExoPlayer: a trailer URL, a content item's media URL, or a downloaded
 * item's stored request. It also finds the next item to offer. onCreate reads the intent extras
 * and converts the intro and watch-next times to milliseconds. It then wires the controls and the
 * view-model observers and, for online playback, installs a cookie handler, picks the URL, starts
 * a progress timer and asks for the next episode or related content. The player is built in
 * onStart or onResume and released in onStop or onPause, depending on API level. Between builds,
 * resumeWindowIndex and resumePosition carry the playback point, and each release sends the
 * current position as a rental marker. restartPlayback moves to the queued episode on the existing
 * player.
 */
package com.selvoto.talkiesapp.player

import androidx.media3.common.Tracks
import app.analytics.AnalyticsLogger
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.OptIn
import androidx.appcompat.widget.DownloadTrackerOrBinding
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BundledExtractorsAdapter
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.AspectRatioFrameLayout
import com.bumptech.glide.ImageLoader
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.model.DownloadModel
import com.selvoto.talkiesapp.model.RentalInfo
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import app.databinding.VideoControlsBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.coroutines.sendPlaybackMarker
import app.download.DownloadUtils
import app.download.LiveDataObserver
import androidx.media3.exoplayer.util.EventLogger
import app.download.PlayerControlsClickListener
import playback.PlayerDataCallback
import app.download.PlayerEventListener
import app.download.PlayerProgressTask
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Timer
import java.util.concurrent.TimeUnit

/**
 * Media3 APIs marked unstable are used throughout, so the opt-in covers the whole class.
 */
@OptIn(UnstableApi::class)
class VideoPlayerActivity : Hilt_VideoPlayerActivity() {
  /**
   * Set to accept all cookies and installed as the process-wide default CookieHandler in onCreate,
   * but only for online playback.
   */
  private val cookieManager = CookieManager()
  /**
   * Inflated on first access, which is the setContentView call in onCreate; its overlayLayout root
   * becomes the content view, so findViewById also reaches views inside it.
   */
  val binding by lazy {
    VideoControlsBinding.inflate(LayoutInflater.from(this))
  }
  /**
   * Every player built or restarted here starts playing as soon as it is ready.
   */
  private val playWhenReady = true
  private var viewModel: ContentDetailViewModel? = null
  @JvmField var player: ExoPlayer? = null
  /**
   * Despite its name, this holds the DefaultTrackSelector of the current player and is replaced on
   * each initializePlayer call.
   */
  @JvmField var playerBuilder: DefaultTrackSelector? = null
  private val playerListener = PlayerEventListener(
    this, 1
  )
  /**
   * Together with resumePosition (milliseconds), this is where the next initializePlayer seeks.
   * prepareMedia sets the position from the content marker, and releasePlayer sets both values
   * from the live player.
   */
  private var resumeWindowIndex = 0
  private var resumePosition = 0L
  @JvmField var retryCount = 0
  @JvmField var loadingDialog: Dialog? = null
  private var mediaUrl: String? = null
  @JvmField var progressTimer: Timer? = null
  /**
   * The entry after contentDetail in its episode list, set by playNextEpisode; restartPlayback
   * promotes it to contentDetail.
   */
  @JvmField var currentEpisode: ContentDetailModel? = null
  /**
   * The three intro and watch-next times are in milliseconds and stay 0 when the content or its
   * field is absent.
   */
  @JvmField var introEndMs = 0L
  var introStartMs = 0L
  var watchNextStartMs = 0L
  private var isTrailer = false
  private var trailerUrl: String? = null
  private var slug: String? = null
  private var mode = 0
  private var isOffline = false
  private var downloadModel: DownloadModel? = null
  private var downloadManager: DownloadTrackerOrBinding? = null
  @JvmField var mediaItemCache: Tracks? = null
  @JvmField val handler = Handler(Looper.getMainLooper())

  @Inject lateinit var analyticsHelper: AnalyticsLogger

  @JvmField var contentDetail: ContentDetailModel? = null

  /** Runs the default back handling without setting a result. */
  fun closeWithoutResult() {
    super.onBackPressed()
  }

  /**
   * Sets RESULT_OK before finishing, so the caller can tell this path from closeWithoutResult,
   * which leaves the default RESULT_CANCELED.
   */
  override fun onBackPressed() {
    setResult(Activity.RESULT_OK)
    super.onBackPressed()
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.overlayLayout)

    // Keeps the display awake while this window is visible, so a long video does not trigger the
    // screen timeout.
    window.addFlags(
      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    )
    viewModel = ViewModelProvider(this)[ContentDetailViewModel::class.java]
    downloadManager = DownloadUtils.getDownloadTracker(this)
    try {
      val intent = intent
      // The extras are read on recreation too: nothing is saved in the instance state.
      if (intent != null) {
        // The safe cast yields null when the extra is missing or has another type; then
        // prepareMedia sets no URL and buildMediaSource finishes the activity.
        contentDetail = intent.getSerializableExtra("content_detail") as? ContentDetailModel
        isTrailer = intent.getBooleanExtra("is_trailer", false)
        trailerUrl = intent.getStringExtra("trailer_url")
        isOffline = intent.getBooleanExtra("is_offline", false)
        slug = intent.getStringExtra("slug")
      }
      if (contentDetail != null) {
        // Seconds to milliseconds: introEndsAt = 95 gives introEndMs = 95000, and a null field
        // gives 0.
        introEndMs = TimeUnit.SECONDS.toMillis(contentDetail!!.introEndsAt ?: 0)
        introStartMs = TimeUnit.SECONDS.toMillis(contentDetail!!.introStartsFrom ?: 0)
        watchNextStartMs = TimeUnit.SECONDS.toMillis(contentDetail!!.watchNextStartsAt ?: 0)
      }
      if (isOffline) {
        val downloads = downloadManager?.getDownloadModels()
        // If the slug is not a key of the download map, downloadModel stays null and
        // initializePlayer sets no media item for offline playback.
        if (downloads != null && downloads.containsKey(slug)) {
          downloadModel = downloads[slug]
        }
      }
    } catch (e: java.lang.Exception) {
      // Any failure while reading the extras is only logged; the fields assigned before the
      // failure keep their values and setup continues.
      Log.d("VideoPlayerActivity", "Error in loading intent ${e.message}")
    }
    val exoRewind = findViewById<ImageButton>(R.id.exo_rew)
    val btnNext = findViewById<ImageButton>(R.id.exo_next)
    val btnPrev = findViewById<ImageButton>(R.id.exo_prev)
    // Each control gets this activity and its own integer, which selects the action that listener
    // runs.
    exoRewind.setOnClickListener(PlayerControlsClickListener(this, 0))
    btnNext.setOnClickListener(PlayerControlsClickListener(this, 1))
    btnPrev.setOnClickListener(PlayerControlsClickListener(this, 2))
    binding.controlsLayout.setOnClickListener(PlayerControlsClickListener(this, 3))
    binding.playButton.setOnClickListener(PlayerControlsClickListener(this, 4))
    binding.skipButton.setOnClickListener(PlayerControlsClickListener(this, 5))

    // Detail and rating results from the view model are routed back into this activity through the
    // callbacks, one integer per kind.
    viewModel?.detailLiveData?.observe(this, LiveDataObserver(1, PlayerDataCallback(this, 0)))
    viewModel?.ratingLiveData?.observe(this, LiveDataObserver(1, PlayerDataCallback(this, 1)))
    // Offline playback skips cookies, URL selection, the progress timer and the next-episode
    // lookup; its media comes from downloadModel in initializePlayer.
    if (!isOffline) {
      cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
      // The default handler is process-wide; a recreated activity owns a new CookieManager, so the
      // comparison fails and the new instance replaces the old one.
      if (CookieHandler.getDefault() != cookieManager) {
        CookieHandler.setDefault(cookieManager)
      }
      prepareMedia()
      if (!isTrailer) {
        // Runs on the timer's own background thread: first 100 ms after scheduling, then every
        // 1000 ms, until onStop or restartPlayback cancels it.
        progressTimer = Timer("PlayerTimer")
        progressTimer?.schedule(
          PlayerProgressTask(this, 1), 100L, 1000L
        )
      }
      playNextEpisode()
    }
  }

  override fun onPause() {
    super.onPause()
    // On API 23 and lower, the player lives from onResume to onPause. Above that, it lives from
    // onStart to onStop, so it keeps running while the activity is visible but paused. Analytics
    // are reported before release so the live position is still readable.
    if (Util.SDK_INT <= 23) {
      reportPlaybackAnalytics()
      releasePlayer()
    }
  }

  override fun onResume() {
    super.onResume()
    // Immersive full-screen flags are reapplied on every resume, since the system can clear them
    // while the activity is in the background.
    binding.playerView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LOW_PROFILE or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN

    // On newer APIs onStart has normally built the player already; the null check builds one only
    // if it is missing.
    if (Util.SDK_INT <= 23 || player == null) {
      initializePlayer()
    }
  }

  public override fun onStart() {
    super.onStart()
    if (Util.SDK_INT > 23) {
      initializePlayer()
    }
    // onStop cancels the progress timer, so a return to the player schedules it again (onCreate
    // has already scheduled it for the first start).
    if (!isOffline && !isTrailer && progressTimer == null) {
      progressTimer = Timer("PlayerTimer")
      progressTimer?.schedule(
        PlayerProgressTask(this, 1), 100L, 1000L
      )
    }
  }

  override fun onStop() {
    super.onStop()
    if (Util.SDK_INT > 23) {
      reportPlaybackAnalytics()
      releasePlayer()
    }
    // Cancelled on every stop regardless of API level; a cancelled Timer cannot be reused, so the
    // field is cleared for onStart to create a new one.
    progressTimer?.cancel()
    progressTimer = null
  }

  fun buildMediaSource(): MediaSource? {
    Log.d("VideoPlayerActivity", "video url =$mediaUrl")
    // With no URL the user sees an error toast and the activity finishes; returning null makes
    // callers skip setting a source.
    if (mediaUrl.isNullOrEmpty()) {
      Toast.makeText(this, getString(R.string.media_error), Toast.LENGTH_LONG).show()
      finish()
      return null
    }
    val uri = Uri.parse(mediaUrl)
    val dataSourceFactory = DefaultHttpDataSource.Factory()
    val usr = this.getString(R.string.app_name)
    var versionName = "?"
    try {
      val pInfo = this.packageManager.getPackageInfo(this.packageName, 0);
      versionName = pInfo.versionName;
    } catch (e: PackageManager.NameNotFoundException) {
    }
    // For example, an app name of "Selvoto", version 2.0 and Android 13 give "Selvoto/2.0
    // (Linux;Android 13) AndroidXMedia3/1.2.1". If the package lookup fails, "?" stands in for the
    // version.
    val userAgent = "$usr/$versionName (Linux;Android ${Build.VERSION.RELEASE}) AndroidXMedia3/1.2.1"
    dataSourceFactory.setUserAgent(userAgent)
    // Every request carries a Cookie header copied from the stored "Cookie" preference, or an
    // empty value when none is stored.
    val requestProperties = HashMap<String, String>()
    val appPrefereneHelperImpl = appPreferencesHelper
    val cookeValue = appPrefereneHelperImpl.sharedPreferences.getString("Cookie", "") as String
    requestProperties.put("Cookie", cookeValue)
    dataSourceFactory.setDefaultRequestProperties(requestProperties)
    // The check looks only at the end of the whole string, so "…/index.m3u8" is loaded as HLS,
    // while "…/index.m3u8?x=1" goes to the progressive branch.
    return if (mediaUrl?.endsWith(".m3u8") == true) {
      val factory =
        DefaultHlsDataSourceFactory(dataSourceFactory)
      val mediaSource =
        HlsMediaSource.Factory(factory)
          .createMediaSource(MediaItem.fromUri(uri))
      mediaSource
    } else {
      val extractorsFactory =
        DefaultExtractorsFactory()
      val progressiveMediaExtractorFactory =
        ProgressiveMediaExtractor.Factory { BundledExtractorsAdapter(extractorsFactory) }
      val drmSessionManagerProvider =
        DefaultDrmSessionManagerProvider()
      val loadErrorHandlingPolicy =
        DefaultLoadErrorHandlingPolicy()
      val mediaSource: MediaSource =
        ProgressiveMediaSource.Factory(
          dataSourceFactory,
          progressiveMediaExtractorFactory,
          drmSessionManagerProvider,
          loadErrorHandlingPolicy,
          ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES
        )
          .createMediaSource(MediaItem.fromUri(uri))
      mediaSource
    }
  }

  /**
   * Looks up contentDetail's slug in its own episode list. With slugs [a, b, c] and current b
   * (index 1), it loads detail for c. With current c (index 2), 3 is not below size 3, so related
   * content for the show's slug is loaded instead, as it also is when the slug is absent or the
   * list is empty.
   */
  fun playNextEpisode() {
    contentDetail?.let {
      if (it.episodeList.isNullOrEmpty()) {
        val seoSlug = it.slug
        if (seoSlug != null) {
          viewModel?.loadRelated(seoSlug)
        }
      } else {
        val episodeSlugs = it.episodeList.map { model -> model.slug }
        val index = episodeSlugs.indexOf(contentDetail?.slug)
        if (index != -1 && index + 1 < it.episodeList.size) {
          currentEpisode = it.episodeList[index + 1]
          currentEpisode?.slug?.let { seoSlug ->
            viewModel?.loadDetail(seoSlug)
          }
        } else {
          val seoSlug = it.slug
          if (seoSlug != null) {
            viewModel?.loadRelated(seoSlug)
          }
        }
      }

    }
  }

  fun updateTitleAndBanner() {
    // Leaves the title and banner untouched while the controls layout is shown.
    if (binding.controlsLayout.visibility == View.VISIBLE) {
      return
    }
    if (currentEpisode != null) {
      val ivBanner = findViewById<ImageView>(R.id.episode_banner)
      binding.timeView.text = currentEpisode?.title ?: ""
      ImageLoader.load(currentEpisode?.banner, ivBanner)
    }
  }

  fun prepareMedia() {
    if (isTrailer) {
      mediaUrl = trailerUrl
    } else {
      contentDetail?.let {
        // The marker is in seconds: 125 becomes a resume position of 125000 ms. A trailer keeps
        // whatever resumePosition already held.
        resumePosition = it.marker * 1000
        mediaUrl = it.mediaUrl
        val title = findViewById<TextView>(R.id.title_view)
        title.text = it.title
      }
    }
  }

  fun initializePlayer() {
    val playerBuilder = ExoPlayer.Builder(
      this
    ).setSeekBackIncrementMs(10000L)
      .setSeekForwardIncrementMs(10000L)

    val trackSelectionFactory = AdaptiveTrackSelection.Factory()
    val trackSelector = DefaultTrackSelector(this, trackSelectionFactory)
    val parametersBuilder =
      trackSelector.buildUponParameters()
    // Forces the highest bitrate the device supports instead of letting the adaptive selection
    // step down.
    parametersBuilder.setForceHighestSupportedBitrate(true)
    trackSelector.setParameters(parametersBuilder)
    this.playerBuilder = trackSelector

    // Non-null here because the field was assigned just above.
    playerBuilder.setTrackSelector(this.playerBuilder!!)
    val player = playerBuilder.build()
    binding.playerView.player = player
    if (isOffline) {
      val downloadRequest = downloadModel?.downloadRequest
      downloadRequest?.let {
        val mediaItem = MediaItem.Builder().apply {
          setMediaId(downloadRequest.id)
          setUri(downloadRequest.uri)
          setMimeType(downloadRequest.mimeType)
          setCustomCacheKey(downloadRequest.customCacheKey)
          setStreamKeys(downloadRequest.streamKeys)
        }.build()
        // The item is set with position reset, and seekTo right after moves to the saved point
        // before prepare starts loading.
        player.setMediaItem(mediaItem, true)
      }
    } else {
      val mediaSource = buildMediaSource()
      if (mediaSource != null) {
        player.setMediaSource(mediaSource, true)
      }
    }
    player.playWhenReady = playWhenReady
    player.seekTo(resumeWindowIndex, resumePosition)
    player.addListener(playerListener)
    val analyticsListener = EventLogger()
    player.addAnalyticsListener(analyticsListener)
    player.prepare()
    this.player = player
    // Scales the video to fill the view's height, cropping or letterboxing the width as the aspect
    // ratio requires.
    binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
  }

  /**
   * The marker is sent before reading the position, and the saved index and position feed the next
   * initializePlayer; after release, player is null until a new build.
   */
  fun releasePlayer() {
    player?.let { exoPlayer ->
      saveRentalMarker()
      resumePosition = exoPlayer.currentPosition
      resumeWindowIndex = exoPlayer.currentMediaItemIndex
      exoPlayer.playWhenReady = exoPlayer.getPlayWhenReady()
      exoPlayer.removeListener(playerListener)
      exoPlayer.release()
    }
    player = null
  }

  fun saveRentalMarker() {
    if (isOffline) {
      return
    }
    // The marker is in whole seconds: a position of 90500 ms becomes 90. An absent player sends 0.
    var ratingLogs = RentalInfo()
    ratingLogs.apply {
      id = contentDetail?.rentalInfo?.id
      mediaSlug = contentDetail?.rentalInfo?.mediaSlug
      marker = ((player?.currentPosition ?: 0L) / 1000)
    }
    viewModel?.let { serverBridge ->
      GlobalScope.launch(Dispatchers.IO) {
        serverBridge.sendPlaybackMarker(ratingLogs)
      }
    }
  }

  /**
   * Measures time watched since the resume point. With resumePosition 60000 and a current position
   * of 150000, 90000 ms is logged as 90 seconds. Nothing is logged when the position is 0 or not
   * past the resume point.
   */
  fun reportPlaybackAnalytics() {
    val currentPosition = player?.currentPosition ?: 0
    val duration = if (currentPosition > 0) currentPosition - resumePosition else 0L
    if (duration > 0) {
      val durationInSeconds = duration / 1000
      val contentTitle = contentDetail?.title ?: ""
      val mediaSlug = contentDetail?.slug ?: ""
      analyticsHelper.logWatchDuration(durationInSeconds, player?.contentDuration ?: 0L, contentTitle, mediaSlug)
    }
  }

  /**
   * Does nothing offline. It cancels the timer and reports analytics first, so the old item's
   * watch time is measured against its own resume point. Only an episode that is marked available
   * and has a URL replaces contentDetail.
   */
  fun restartPlayback() {
    if (isOffline) {
      return
    }
    progressTimer?.cancel()
    progressTimer = null
    reportPlaybackAnalytics()
    binding.controlsLayout.visibility = View.GONE
    currentEpisode?.let {
      if (it.isAvailableForPlay == true) {
        if (currentEpisode?.mediaUrl != null) {
          contentDetail = currentEpisode
          // prepareMedia now reads the new episode, setting mediaUrl, the title and resumePosition
          // from its marker.
          prepareMedia()
          val mediaSource = buildMediaSource()
          if (mediaSource != null) {
            player?.setMediaSource(mediaSource, true)
          }
          player?.prepare()
          // Seeks after prepare to the new episode's saved marker in the current item.
          player?.seekTo(resumePosition)
          player?.playWhenReady = true
          if (!isTrailer) {
            progressTimer = Timer("PlayerTimer")
            progressTimer?.schedule(
              PlayerProgressTask(this, 1), 100L, 1000L
            )
          }
          // Queues the entry after the newly playing episode, so repeated calls walk the episode
          // list in order.
          playNextEpisode()
        }
      }
    }
  }

  companion object {
    const val DEFAULT_POSITION = 0

    /**
     * Lets non-Kotlin callers close the player through the path that does not set RESULT_OK.
     */
    @JvmStatic
    fun handleBackPressed(activity: VideoPlayerActivity) = activity.closeWithoutResult()
  }
}
