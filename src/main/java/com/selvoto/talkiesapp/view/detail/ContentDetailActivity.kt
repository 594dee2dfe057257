/*
 * Shows the detail screen for one content item and lets the user play, cast, download, watchlist
 * or subscribe to it. onCreate binds the views by hand, wires the click, tab and scroll listeners,
 * attaches observers to the view model's LiveData and then calls loadContentDetail, so the
 * observers exist before any load is started; it ends by building the caster and fetching the
 * download tracker. updatePlayButton, updateRentalTimer, onPlayClicked and sendToChromecast read
 * the shared fields contentDetail, rental and caster, and this file never assigns contentDetail or
 * rental itself. onStart and onStop add and remove the activity in the tracker's listener set, so
 * it is a member of that set only between those two calls.
 */
package com.selvoto.talkiesapp.view.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.DownloadTrackerOrBinding
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsLogger
import app.callback.ResultCallback
import app.cast.CastMedia
import app.cast.CastOptions
import app.cast.Caster
import app.cast.CasterBuilder
import app.cast.CasterLifecycleCallbacks
import app.cast.CasterSession
import app.cast.FallbackCaster
import app.caststate.CasterStateListener
import app.coroutines.ContentPageLoadCoroutine
import app.coroutines.ContentSectionFetchCoroutine
import app.databinding.ContentDetailBinding
import app.detail.CasterConnectionListener
import app.detail.DetailActionListener
import app.detail.ContentDetailBinder as DetailObserver
import app.detail.ResponseSink
import app.detail2.ContentItemListener
import kotlinx.coroutines.Dispatchers
import app.download.DownloadStatusListener
import app.download.DownloadUtils
import app.download.LiveDataObserver
import app.store.SwitchLambda
import androidx.media3.exoplayer.offline.Download
import app.player.TrailerPlayerHolder
import app.sessions.SessionManagerCallback
import app.tabs.TabSelectedListener
import layouts.ToolbarRowBinding
import app.util.AppUtil
import app.util.ScrollTouchListener
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.tabs.TabLayout
import com.google.firebase.installations.MainThreadJob
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.model.Rental
import com.selvoto.talkiesapp.player.PlayerActivity
import com.selvoto.talkiesapp.view.subscription.SubscriptionActivity
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject

@AndroidEntryPoint
class ContentDetailActivity : Hilt_ContentDetailActivity(), ContentItemListener, DownloadStatusListener {

    /**
     * Set near the end of onCreate to either a Caster or a FallbackCaster; while it is null,
     * onPlayClicked treats the screen as not casting.
     */
    var caster: Caster? = null
    /**
     * Built by hand in onCreate; every later view access goes through safe calls, so UI updates
     * made before it is set do nothing.
     */
    @JvmField var binding: ContentDetailBinding? = null
    /**
     * Read from the launching intent; here only its slug and banner are used.
     */
    @JvmField var contentItem: ContentItemModel? = null
    /**
     * Loaded detail that decides play, download, cast and rental behaviour; when it is null,
     * onPlayClicked returns at once and updatePlayButton hides the download button.
     */
    @JvmField var contentDetail: ContentDetailModel? = null
    /**
     * When its rentalInfoList is non-empty, the download button is hidden and the rental timer may
     * be shown.
     */
    @JvmField var rental: Rental? = null
    /**
     * Key of the content currently shown; set from the intent item or from onContentItemSelected,
     * and loadContentDetail does nothing while it is null.
     */
    @JvmField var slug: String? = null
    @JvmField var detailModel: ContentDetailModel? = null
    /**
     * Set when play has to wait for an episode page to load; cleared in onCreate.
     */
    var isPendingPlay = false
    @JvmField var isWatchListed = false
    /**
     * Taken from the "is_deeplink" extra and false when that extra is missing.
     */
    var isDeeplink = false
    /**
     * Cleared by releasePlayer, which also releases its player.
     */
    @JvmField var playerHolder: TrailerPlayerHolder? = null
    /**
     * Obtained at the end of onCreate; its e field is used as a map from slug to Download, and its
     * d field as the listener set.
     */
    @JvmField var downloadTracker: DownloadTrackerOrBinding? = null

    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    companion object {
        const val DEFAULT_SUBSCRIPTION_STATE = 0
    }

    /**
     * Obtained through ViewModelProvider, so the same instance outlives configuration changes of
     * this activity.
     */
    @JvmField var viewModel: ContentDetailViewModel? = null

    /**
     * Selecting a related item reuses this screen: the slug is replaced and the detail reloaded,
     * with no new activity started.
     */
    override fun onContentItemSelected(item: ContentItemModel) {
        this.slug = item.slug
        loadContentDetail()
    }

    /**
     * Shows the progress dialog, then starts the section fetch on the IO dispatcher in the view
     * model's scope and also asks the view model for the detail; results come back through the
     * observers registered in onCreate. With a null slug it returns before showing the dialog.
     */
    fun loadContentDetail() {
        val slug = slug ?: return
        AppUtil.showProgressDialog(this@ContentDetailActivity)
        viewModel?.let {
            com.bumptech.glide.Coroutines.launch(
                DownloadUtils.getViewModelCoroutineScope(it),
                Dispatchers.IO,
                ContentSectionFetchCoroutine(it, slug, null),
                2
            )
        }
        viewModel?.loadDetail(slug)
    }

    /**
     * Status 2 only swaps the label to the downloading text; 3 and 4 recompute the whole button
     * through updatePlayButton; any other code is ignored.
     */
    override fun onStatusChanged(downloadStatus: Int) {
        when (downloadStatus) {
            2 -> binding?.downloadButton?.text = getString(R.string.page_downloading)
            3, 4 -> updatePlayButton()
        }
    }

    /**
     * Update buttons
     */
    fun updatePlayButton() {
        // The button is shown only for subscribed content that includes media, has a media URL and
        // a non-empty slug, and has no rental entries. Only an explicit false in
        // isAvailableForPlay hides it, so a null value passes here, whereas onPlayClicked needs
        // true to play.
        val model = contentDetail
        if (model == null || !model.is_subscribed || !model.includesMedia || model.isAvailableForPlay == false
            || model.mediaUrl == null || model.slug.isNullOrEmpty() || !rental?.rentalInfoList.isNullOrEmpty()
        ) {
            binding?.downloadButton?.visibility = View.GONE
            return
        }
        binding?.downloadButton?.visibility = View.VISIBLE
        val downloadButton = binding?.downloadButton ?: return
        val downloadTracker = downloadTracker
        if (downloadTracker != null) {
            // The guard above already rejected a null or empty slug, so the !! holds. Any record
            // whose state is not 4 (Media3's STATE_FAILED) is shown as downloaded and made
            // non-clickable; a queued or running download is also shown this way.
            val downloadRecord = (downloadTracker.e as HashMap<String, *>)[contentDetail?.slug!!] as Download?
            if (downloadRecord != null && downloadRecord.state != 4) {
                binding?.downloadButton?.isClickable = false
                binding?.downloadButton?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.drawable.ic_play),
                    null,
                    null
                )
                downloadButton.text = getString(R.string.page_downloaded)
                return
            }
        }
        // Reached with no tracker, no record for this slug, or a failed record: the button becomes
        // clickable again with the system download icon.
        binding?.downloadButton?.isClickable = true
        binding?.downloadButton?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(this, android.R.drawable.stat_sys_download),
            null,
            null
        )
        downloadButton.text = getString(R.string.page_download)
    }

    /**
     * Only isAvailableForPlay == true leads to playback; false or null goes to the subscription
     * branch. When playable, the order is: connected cast session first, then a direct media URL,
     * then the first sub-media entry, and otherwise a logged failure with a snackbar.
     */
    fun onPlayClicked() {
        val model = contentDetail ?: return
        if (model.isAvailableForPlay == true) {
            val caster = caster
            val session = caster?.session
            // All three parts are needed; a caster with no session or a session that is not
            // connected plays locally.
            val isCasting = caster != null && session != null && session.isConnected
            if (isCasting) {
                sendToChromecast()
            } else if (model.mediaUrl != null) {
                run {
                    val analytics = analyticsHelper
                    val title = model.title ?: ""
                    val slugValue = slug
                    val bundle = Bundle().apply {
                        putString("eventCategory", "play_click")
                        putString("eventLabel", "$slugValue/$title/")
                        putString("eventAction", "/play_click/$slugValue")
                    }
                    // Event label and action are built from the current slug, and a null title is
                    // logged as an empty string.
                    analytics.firebaseAnalytics.logEvent("play_click", bundle)
                    val intent = Intent(this@ContentDetailActivity, PlayerActivity::class.java)
                    intent.putExtra("content_detail", model)
                    intent.putExtra("trailer_url", null as String?)
                    intent.putExtra("is_trailer", false)
                    startActivity(intent)
                }
            } else if (!model.subMediaList.isNullOrEmpty()) {
                val viewModel = viewModel
                if (viewModel != null) {
                    val sectionSlug = model.videoSectionType?.slug
                    // The branch condition already ensured the list is non-empty, so index 0
                    // exists.
                    val pid = model.subMediaList!![0].pid
                    // The page load starts only on the view model's first load, but play is marked
                    // as pending either way.
                    if (viewModel.firstLoad) {
                        com.bumptech.glide.Coroutines.launch(
                            DownloadUtils.getViewModelCoroutineScope(viewModel),
                            Dispatchers.IO,
                            ContentPageLoadCoroutine(viewModel, sectionSlug, null, pid, null),
                            2
                        )
                    }
                }
                isPendingPlay = true
            } else {
                run {
                    val analytics = analyticsHelper
                    val title = model.title
                    val slugValue = slug
                    val bundle = Bundle().apply {
                        putString("eventCategory", "playback_failed")
                        putString("eventLabel", "$slugValue/$title/media_url_not_found")
                        putString("eventAction", "/playback_failed/$slugValue")
                    }
                    analytics.firebaseAnalytics.logEvent("playback_failed", bundle)
                    // The snackbar is shown only once the root layout is bound.
                    binding?.rootLayout?.let { AppUtil.showSnackbar(it, getString(R.string.content_unavailable)) }
                }
            }
        } else {
            run {
                val analytics = analyticsHelper
                val title = contentDetail?.title ?: ""
                val contentSlug = slug
                val bundle = Bundle().apply {
                    putString("eventCategory", "subscribe_click")
                    putString("eventLabel", "$contentSlug/$title/")
                    putString("eventAction", "/subscribe_click/$contentSlug")
                }
                analytics.firebaseAnalytics.logEvent("subscribe_click", bundle)
                val intent = Intent(this@ContentDetailActivity, SubscriptionActivity::class.java)
                // The slug extra is left out when slug is null.
                slug?.let { intent.putExtra("slug", it) }
                // Launched through subscribeLauncher, so the subscription screen's result is
                // delivered to its ResultCallback.
                subscribeLauncher.launch(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; setContentView attaches it later.
        val rootView = layoutInflater.inflate(R.layout.content_detail, null, false)

        // Looks up a required child view; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // A missing view throws at once with its resource name, so a layout mismatch fails here
        // and not at first use. Lookups whose result is discarded still require that the view
        // exists in the layout.
        val bannerImage = requireChild<ImageView>(R.id.banner_image)
        val downloadButton = requireChild<TextView>(R.id.download_button)
        val playButton = requireChild<TextView>(R.id.share_button)
        val actionText = requireChild<TextView>(R.id.action_text)
        val secondActionText = requireChild<TextView>(R.id.second_action_text)
        val watchlistButton = requireChild<TextView>(R.id.watchlist_button)
        val tabLayout = requireChild<TabLayout>(R.id.tab_layout)
        requireChild<LinearLayout>(R.id.linear_one)
        requireChild<CardView>(R.id.card_view)
        requireChild<LinearLayout>(R.id.linear_two)
        val viewPager = requireChild<ViewPager2>(R.id.view_pager)
        val playerView = requireChild<PlayerView>(R.id.detail_player_view)
        val posterImage = requireChild<ImageView>(R.id.poster_image)
        // Requires the layout's root to be a ConstraintLayout; any other root type throws a
        // ClassCastException.
        val rootLayout = rootView as ConstraintLayout
        val mediaRouteButton = requireChild<MediaRouteButton>(R.id.media_route_button)
        val scrollView = requireChild<NestedScrollView>(R.id.scroll_view)
        val linearContainer = requireChild<LinearLayout>(R.id.linear_container)
        requireChild<ImageView>(R.id.image_extra)
        val relativeContainer = requireChild<RelativeLayout>(R.id.relative_container)
        val labelText = requireChild<TextView>(R.id.label_text)
        val recyclerView = requireChild<RecyclerView>(R.id.recycler_view)
        val infoText = requireChild<TextView>(R.id.detail_info_text)
        val subInfoText = requireChild<TextView>(R.id.sub_info_text)
        val rentalTimeText = requireChild<TextView>(R.id.rental_time_text)
        val extraInfoText = requireChild<TextView>(R.id.extra_info_text)
        val footerText = requireChild<TextView>(R.id.footer_text)
        val toolbarLayout = ToolbarRowBinding.bind(requireChild<View>(R.id.faqRow))
        requireChild<Toolbar>(R.id.toolbar)
        val iconImage = requireChild<AppCompatImageView>(R.id.icon_image)
        val bottomLayout = requireChild<LinearLayout>(R.id.bottom_layout)
        val headerLayout = requireChild<RelativeLayout>(R.id.header_layout)
        requireChild<View>(R.id.divider)
        val actionsLayout = requireChild<LinearLayout>(R.id.actions_layout)
        // Arguments are positional, so their order has to match the ContentDetailBinding
        // constructor.
        binding = ContentDetailBinding(
            rootLayout, bannerImage, downloadButton, playButton,
            actionText, secondActionText, watchlistButton, tabLayout, viewPager,
            playerView, posterImage, mediaRouteButton, scrollView, linearContainer,
            relativeContainer, labelText, recyclerView, infoText, subInfoText,
            rentalTimeText, extraInfoText, footerText, toolbarLayout, iconImage,
            bottomLayout, headerLayout, actionsLayout
        )
        // Must run after binding is built, since the findViewById call later in onCreate looks in
        // this content view.
        setContentView(rootLayout)
        isPendingPlay = false
        val intent: Intent? = getIntent()
        if (intent != null) {
            // A missing extra, or one of another type, yields null through the safe cast, which
            // leaves slug null so the initial load does nothing.
            contentItem = intent.getSerializableExtra("content_tem") as? ContentItemModel
            isDeeplink = intent.getBooleanExtra("is_deeplink", false)
            slug = contentItem?.slug

            // Thumbnail / image loading
            binding?.bannerImage?.let { imageView ->
                ViewCompat.setTransitionName(imageView, getString(R.string.content_thumbnail))
            }
            // The transition name is set in every case, but the banner is loaded only when the
            // item has a non-empty banner.
            if (!contentItem?.banner.isNullOrEmpty()) {
                binding?.bannerImage?.let { imageView ->
                    com.bumptech.glide.ImageLoader.load(contentItem?.banner, imageView)
                }
            }
        }

        // Back button
        val backButton = binding?.toolbarLayout?.backButton
        backButton?.visibility = View.VISIBLE
        // The back, play, watchlist and download buttons share one listener class and are told
        // apart only by the int passed in.
        backButton?.setOnClickListener(DetailActionListener(this, 1))

        // Tabs
        binding?.tabLayout?.let { it.addOnTabSelectedListener(TabSelectedListener(it, 1)) }

        // Play button
        binding?.playButton?.setOnClickListener(DetailActionListener(this, 2))

        // Watchlist button
        binding?.watchlistButton?.setOnClickListener(DetailActionListener(this, 3))

        // Download button
        binding?.downloadButton?.setOnClickListener(DetailActionListener(this, 4))

        // Scroll touch handler
        binding?.let { viewBinding ->
            viewBinding.scrollView?.let { scrollView ->
                val header = viewBinding.headerLayout!!
                // The scroll view's touches are handled together with the header layout and a Rect
                // that is reused across events.
                val scrollLambda = SwitchLambda(this, 4)
                val rect = Rect()
                scrollView.setOnTouchListener(ScrollTouchListener(scrollView, rect, header, scrollLambda))
            }
        }

        // Initialize ViewModel
        viewModel = ViewModelProvider(this).get(ContentDetailViewModel::class.java)

        // Observe models
        viewModel?.detailLiveData?.observe(this, LiveDataObserver(3, DetailObserver(this, 0)))

        viewModel?.relatedLiveData?.observe(this, LiveDataObserver(3, DetailObserver(this, 1)))

        viewModel?.loadingLiveData?.observe(this, LiveDataObserver(3, DetailObserver(this, 2)))

        // Errors go to a shared sink rather than to an observer bound to this activity.
        viewModel?.errorLiveData?.observe(this, LiveDataObserver(3, ResponseSink.instance))

        viewModel?.playbackLiveData?.observe(this, LiveDataObserver(3, DetailObserver(this, 3)))

        // Every observer is attached before the initial load that follows, and LiveData also
        // delivers its latest value to a newly attached observer.
        viewModel?.episodeLiveData?.observe(this, LiveDataObserver(3, DetailObserver(this, 4)))

        // Load initial content
        loadContentDetail()

        // ------- Chromecast -----------------
        val newCaster: Caster
        // The real caster is built only when Google Play services reports SUCCESS; otherwise a
        // FallbackCaster is used.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            newCaster = Caster()
            newCaster.listeners = ArrayList()
            CasterBuilder(newCaster)
            // The caster, its session callback and the lifecycle callbacks all get the activity
            // through this weak reference.
            val activityRef = WeakReference<Activity>(this)
            newCaster.activityRef = activityRef
            newCaster.sessionListener = SessionManagerCallback(4, newCaster, activityRef.get())
            val casterSession = CasterSession()
            casterSession.caster = newCaster
            newCaster.casterSession = casterSession
            // Callbacks registered on the application receive lifecycle events for every activity
            // in the process.
            application.registerActivityLifecycleCallbacks(
                CasterLifecycleCallbacks(newCaster, activityRef.get())
            )
            CastContext.getSharedInstance(this)
                .addCastStateListener(CasterStateListener(newCaster, 27))
        } else {
            // The fallback path sets only default CastOptions and registers no session callback,
            // lifecycle callbacks or cast-state listener.
            Log.w("Caster", "Google Play services not found on a device, Caster won't work.")
            val fallbackCaster = FallbackCaster()
            newCaster = fallbackCaster
            newCaster.listeners = ArrayList()
            CasterBuilder(newCaster)
            fallbackCaster.options = CastOptions()
        }
        // Assigned before start so the rest of the activity sees the caster in use.
        caster = newCaster
        newCaster.start()
        // Looks up the same view held in binding.mediaRouteButton; this works only because
        // setContentView has already run.
        val routeButton = findViewById<View>(R.id.media_route_button) as MediaRouteButton
        caster?.attachButton(routeButton)
        caster?.setListener(CasterConnectionListener(this))
        // Fetched last in onCreate; onStart runs after onCreate, so the tracker is already set
        // when the activity adds itself there.
        downloadTracker = DownloadUtils.getDownloadTracker(this)
    }

    /**
     * Releasing before super.onPause means a trailer never keeps playing after the screen is
     * paused.
     */
    override fun onPause() {
        releasePlayer()
        super.onPause()
    }

    override fun onStart() {
        // No-op when the tracker is null; the copy-on-write set ignores a second add of the same
        // activity.
        super.onStart()
        (downloadTracker?.d as CopyOnWriteArraySet<Any>?)?.add(this)
    }

    override fun onStop() {
        (downloadTracker?.d as CopyOnWriteArraySet<Any>?)?.remove(this)
        // Removal comes before super.onStop, so status changes after this point no longer reach
        // onStatusChanged.
        super.onStop()
    }

    /**
     * Send to Chromecast
     */
    fun sendToChromecast() {
        // Nothing is cast without a cast URL; passing this check also means contentDetail is
        // non-null, which the !! below relies on.
        if (contentDetail?.chromecastMediaUrl == null) return
        Log.d(
            "ContentDetailActivity",
            "chromecast Media url =" + contentDetail?.chromecastMediaUrl
        )
        // The marker is multiplied by 1000, so a marker of 90 becomes a start position of 90000.
        val marker = contentDetail!!.marker * 1000
        val mediaUrl = contentDetail?.chromecastMediaUrl
        // Fields set twice keep their later value, so the media is sent with streamType 1,
        // contentType "video/mp4", mediaType 1, autoplay on and rate 1.0.
        val castMedia = CastMedia()
        castMedia.streamType = 0
        castMedia.contentType = "application/x-mpegURL"
        castMedia.duration = -1L
        castMedia.mediaType = 0
        castMedia.autoplay = true
        castMedia.playbackRate = 1.0
        castMedia.contentUrl = mediaUrl
        castMedia.images = ArrayList()
        castMedia.streamType = 1
        castMedia.contentType = "video/mp4"
        castMedia.mediaType = 1
        castMedia.title = contentDetail?.title
        castMedia.subtitle = contentDetail?.shortDescription
        castMedia.images.add(contentDetail?.bigBanner)
        castMedia.playbackRate = 1.0
        castMedia.autoplay = true
        castMedia.position = marker
        // Does nothing when there is no caster or when its sessionHolder returns null.
        caster?.sessionHolder()?.load(castMedia)
    }

    /**
     * Watchlist Icon
     */
    fun updateWatchListIcon() {
        // The flag is set from the detail on load and flipped by the watchlist button.
        if (isWatchListed) {
            // Ticked and plain icons are set as top drawables, so the icon sits above the label.
            binding?.watchlistButton?.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.ic_watchlist_ticked), null, null)
        } else {
            binding?.watchlistButton?.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.ic_watchlist), null, null)
        }
    }

    /**
     * Rental Timer
     */
    fun updateRentalTimer() {
        // Without a bound view the method returns and no visibility changes.
        val timerView = binding?.rentalTimeText ?: return
        val visibility =
            if (rental != null && !rental?.rentalInfoList.isNullOrEmpty() && contentDetail?.rentalInfo != null) {
                if (contentDetail?.rentalInfo?.timeLeft!! > 0L) {
                    binding?.rentalTimeText?.let {
                        val timeLeft = contentDetail?.rentalInfo?.timeLeft!!
                        // For a timeLeft of 7384: hours is 7384 / 3600 = 2, and minutes is (7384 %
                        // 3600) / 60 = 184 / 60 = 3; only the hour and minute values reach the
                        // text.
                        val hours = timeLeft / 3600L
                        val minutes = timeLeft % 3600L / 60L
                        val seconds = timeLeft % 60L
                        it.text = "${AppUtil.padTwoDigits(hours)} h : ${AppUtil.padTwoDigits(minutes)} mins"
                    }
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
        timerView.visibility = visibility
    }

    // ------------------ Release Player ------------------

    fun onTrailerFinished() = releasePlayer()

    /**
     * Brings back the banner and hides the player view before tearing down the trailer player.
     * Nulling the holder makes repeated calls skip the player steps.
     */
    fun releasePlayer() {
        binding?.bannerImage?.visibility = View.VISIBLE
        binding?.playerView?.visibility = View.GONE
        val holder = playerHolder
        if (holder != null) {
            holder.player?.let {
                // Seeks back to the default position of the current item, then detaches the
                // holder's listener before release so no further state callbacks reach it.
                it.seekToDefaultPosition(it.currentMediaItemIndex)
                it.removeListener(holder.playerStateListener)
                it.release()
            }
            holder.player = null
        }
        playerHolder = null
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val castStateCallback = MainThreadJob(this, 3)
    val casterListener = CasterConnectionListener(this)
    /**
     * Registered in a property initializer, which runs before onCreate; registerForActivityResult
     * has to be called before the activity reaches STARTED.
     */
    val subscribeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 13))
}
