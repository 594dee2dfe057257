/*
 * Fills the content detail screen from results that arrive later. Each instance is bound to one
 * branch, casts the value it receives to the type that branch expects, and writes it into the
 * activity's state and views. The main branch fills the title, description, view count, rental
 * plan, tags, tabbed pager, trailer, subtitle and next-episode views from one detail model. It
 * then has the activity refresh its watchlist icon, rental timer and play button. Every branch
 * except the watchlist one dismisses the progress dialog first.
 */
package app.detail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.ImageLoader
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.model.Rental
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity
import app.adapter.ContentAdapter
import app.tabs.TabSelectedListener
import app.tabs.ViewPagerTabMediator
import app.util.AppUtil
import app.pager.PageChangeHandler
import app.ui.setMarkdownText

// Callback for the detail screen; branch 0 binds the loaded detail, 1 shows an error,
// 2 stores the rental, 3 loads the first suggestion, anything else updates the watchlist state.
class ContentDetailBinder(val activity: ContentDetailActivity, val branch: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val activity = activity
        val binding = activity.binding
        when (branch) {
            0 -> {
                val detail = value as ContentDetailModel?
                AppUtil.dismissProgressDialog()
                if (detail != null) {
                    activity.contentDetail = detail
                    // Seeds the watchlist flag from the loaded model; the watchlist branch
                    // overwrites it later without reloading detail.
                    activity.isWatchListed = detail.isWatchListed
                    binding?.contentContainer?.visibility = View.VISIBLE
                    binding?.titleText?.text = detail.title
                    // An empty or null description leaves the text view's content untouched and
                    // only caps it at two lines.
                    if (!detail.shortDescription.isNullOrEmpty()) {
                        binding?.descriptionText?.let {
                            setMarkdownText(it, detail.shortDescription, 2, true, null)
                        }
                    } else {
                        binding?.descriptionText?.maxLines = 2
                    }
                    binding?.viewCountText?.let { view ->
                        if (!detail.hideViewCounts) {
                            var viewsText = activity.getString(R.string.views_count)
                            // The views_count resource is used as the format pattern, with
                            // viewsCount filling its placeholder.
                            viewsText = String.format(viewsText, detail.viewsCount)
                            view.text = viewsText
                            view.visibility = View.VISIBLE
                        } else {
                            view.visibility = View.GONE
                        }
                    }
                    // The banner is shown only for deep-link launches with a non-empty banner;
                    // otherwise its visibility is left as it was.
                    if (!activity.contentDetail?.banner.isNullOrEmpty() && activity.isDeeplink) {
                        binding?.bannerImage?.let { banner ->
                            ImageLoader.load(activity.contentDetail?.banner, banner)
                            banner.visibility = View.VISIBLE
                        }
                    }
                    // Starts empty and is reassigned from the activity's current detail before the
                    // subtitle is built.
                    var seasonTitle: String? = ""
                    if (detail.mediaRentalPlan != null) {
                        binding?.rentalContainer?.visibility = View.VISIBLE
                        binding?.rentalText?.let { rentalText ->
                            if (detail.mediaRentalPlan?.title.isNullOrEmpty().not()) {
                                val rentalTitle =
                                    String.format(
                                        activity.getString(R.string.rental_plan_title),
                                        detail.mediaRentalPlan?.title.orEmpty()
                                    )
                                rentalText.text = rentalTitle
                                rentalText.visibility = View.VISIBLE
                            } else {
                                rentalText.visibility = View.GONE
                            }
                            detail.mediaRentalPlan?.icon?.let {
                                ImageLoader.load(it, binding?.rentalIcon)
                            }

                        }
                    }
                    // Tags come from the detail model and are shown in a horizontal, non-reversed
                    // list.
                    val tags = AppUtil.collectDetailTags(detail)
                    val tagAdapter = ContentAdapter(0, tags)
                    binding?.castList?.apply {
                        layoutManager = LinearLayoutManager(
                            this.context,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                        adapter = tagAdapter
                    }

                    // "More Detail" is always appended, so the pager has between one and three
                    // tabs, always in the order Season, Cast & Crew, More Detail.
                    val tabs = arrayListOf<Pair<String, ContentDetailModel>>()
                    if (detail.subMediaList.isNullOrEmpty().not()) {
                        tabs.add(Pair("Season", detail))
                    }
                    // The condition reduces to "cast or other crew is non-empty": empty cast with
                    // crew present matches the first clause, and any cast matches the second; only
                    // when both are empty is the tab skipped.
                    if (detail.cast.isNullOrEmpty() && detail.otherCrewMembers.isNullOrEmpty()
                            .not() ||
                        detail.cast.isNullOrEmpty().not()
                    ) {
                        tabs.add(Pair("Cast & Crew", detail))
                    }
                    tabs.add(Pair("More Detail", detail))

                    val adapter = TabPagerAdapter(activity, tabs, 0)
                    binding?.pager?.apply {
                        this.adapter = adapter
                        // Swiping is disabled, so pages change only through tab selection, and
                        // every tab's page is kept alive off screen.
                        isUserInputEnabled = false
                        offscreenPageLimit = tabs.size
                        registerOnPageChangeCallback(PageChangeHandler(activity, 2))
                    }
                    binding?.tabLayout?.addOnTabSelectedListener(TabSelectedListener(activity, 2))
                    binding?.let {
                        ViewPagerTabMediator(
                            it.tabLayout,
                            it.pager,
                            TabConfigListener(0, tabs)
                        ).attach()
                    }
                    // A trailer takes precedence over a trailer link; only the trailer case
                    // schedules the cast-state callback.
                    if (detail.trailer.isNullOrEmpty().not()) {
                        binding?.trailerButton?.visibility = View.VISIBLE
                        // Clears every pending callback and message on the activity's handler, not
                        // only the cast-state one, so a repeated bind leaves a single delayed
                        // callback that fires 1500 ms later.
                        activity.handler.removeCallbacksAndMessages(null)
                        activity.handler.postDelayed(activity.castStateCallback, 1500)
                        binding?.trailerButton?.setOnClickListener(TrailerClickListener(activity, detail, 0))
                    } else if (detail.trailerLink.isNullOrEmpty().not()) {
                        binding?.trailerButton?.visibility = View.VISIBLE
                        binding?.trailerButton?.setOnClickListener(TrailerClickListener(activity, detail, 1))
                    } else {
                        binding?.trailerButton?.visibility = View.GONE

                    }
                    activity.updateWatchListIcon()
                    // Only a null URL hides the cast button; an empty string still shows it.
                    binding?.castButton?.visibility = if (detail.chromecastMediaUrl == null) View.GONE else View.VISIBLE

                    val isAvailableForPlay = activity.contentDetail?.isAvailableForPlay
                    seasonTitle = activity.contentDetail?.seasonTitle?.toString() ?: ""
                    val episodeTitle = activity.contentDetail?.episodeTitle ?: ""
                    binding?.subtitleText?.let { subtitle ->
                        val text = if (isAvailableForPlay == false)
                            activity.getString(R.string.not_available)
                        else {
                            activity.contentDetail?.let {
                                // The marker view shows only when marker exceeds 10, e.g. 10 hides
                                // it and 11 shows it; this runs only for playable content.
                                if (it.marker > 10) {
                                    binding?.markerView?.visibility = View.VISIBLE
                                } else {
                                    binding?.markerView?.visibility = View.GONE
                                }
                            }
                            // Joined with single spaces, so empty season and episode titles leave
                            // the label followed by two spaces.
                            activity.getString(R.string.watch_label) + " " + seasonTitle + " " +
                                episodeTitle
                        }
                        subtitle.text = text
                    }
                    binding?.includesMediaView?.apply {
                        visibility = if (activity.contentDetail?.includesMedia == true) View.VISIBLE else View.GONE
                    }
                    binding?.includesMediaView?.setOnClickListener(DetailActionListener(activity, 5))
                    binding?.markerView?.setOnClickListener(DetailActionListener(activity, 6))

                    activity.contentDetail?.let { model ->
                        if (model.episodeList.isNullOrEmpty().not()) {
                            val episodeList = model.episodeList ?: mutableListOf()
                            val slugs = episodeList.map {
                                it?.slug
                            }.toMutableList()
                            // Points one past the current slug to pick the next episode: for slugs
                            // [a, b, c] and slug b the index is 2 (episode c); for slug c it is 3,
                            // past the end, and an unknown slug gives -1, and both of those hide
                            // the next container.
                            val index =
                                if (slugs.indexOf(activity.slug) != -1) slugs.indexOf(activity.slug) + 1 else -1
                            if (index == -1 || index >= episodeList.size)
                                binding?.nextContainer?.visibility = View.GONE
                            else {
                                val episodeDetailModel = episodeList[index]
                                // Set only when a next episode exists, so a last or unknown
                                // episode leaves the previous value in place.
                                activity.detailModel = episodeDetailModel
                                ImageLoader.load(episodeDetailModel?.banner, binding?.nextBanner)
                                binding?.nextContainer?.visibility = View.VISIBLE

                            }
                        }
                        // Attached whenever a detail is present, even when the next container is
                        // hidden.
                        binding?.nextBanner?.setOnClickListener(DetailActionListener(activity, 0))
                    }

                    // Runs after contentDetail is assigned so the timer and play button read the
                    // new model.
                    activity.updateRentalTimer()
                    activity.updatePlayButton()
                }
                // The flag is cleared only after the play call, and this check runs whether or not
                // a detail was loaded.
                if (activity.isPendingPlay) {
                    activity.onPlayClicked()
                    activity.isPendingPlay = false
                }
            }

            1 -> {
                // Expects a non-null BaseResponse; its detail text is shown in a snackbar on the
                // root view.
                val response = value as BaseResponse
                AppUtil.dismissProgressDialog()
                binding?.rootView?.let { AppUtil.showSnackbar(it, response.detail) }
            }

            2 -> {
                val rentalResponse = value as Rental?
                AppUtil.dismissProgressDialog()
                // A null rental is stored as is, and the timer is refreshed from whatever is
                // stored.
                activity.rental = rentalResponse
                activity.updateRentalTimer()
            }

            3 -> {
                val suggestedList = value as List<ContentItemModel?>?
                AppUtil.dismissProgressDialog()

                // Only the first suggestion is used: its slug replaces the activity's slug and the
                // detail is reloaded, which invokes branch 0 again; an empty list changes nothing
                // beyond closing the dialog.
                if (suggestedList.isNullOrEmpty().not()) {
                    activity.slug = suggestedList?.get(0)?.slug
                    activity.loadContentDetail()
                }
            }

            else -> {
                // The value must be a non-null Boolean; no progress dialog is touched in this
                // branch.
                activity.isWatchListed = value as Boolean
                activity.updateWatchListIcon()
            }
        }
    }
}
