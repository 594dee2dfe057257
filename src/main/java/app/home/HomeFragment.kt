/*
 * Shows category rows in a RecyclerView and an alert panel above them, filled from HomeViewModel.
 * onCreateView builds the view binding by hand. onViewCreated then reads the slug and position
 * arguments, attaches the adapter, registers one HomeObserver per LiveData stream and starts the
 * first fetches on the view model's coroutine scope. onResume refetches the category data for the
 * slug on every resume. The adapter, binding, slug and view model fields are shared with
 * HomeObserver, which reads them to change rows and the alert panel.
 */
package app.home

import android.os.Bundle
import android.support.v4.media.AlertViews
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.FragmentHomeBinding
import app.ui.home.CategoryAdapter
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import com.selvoto.talkiesapp.viewmodel.HomeViewModel
import kotlinx.coroutines.Dispatchers
import app.download.DownloadUtils
import app.download.LiveDataObserver
import app.coroutines.CategoryDataFetchTask
import app.coroutines.FetchAlert
import app.coroutines.SpotlightFetchTask

class HomeFragment : InjectableFragment() {

    /**
     * Null until onViewCreated, and stays null when no base activity is available; while it is
     * null, HomeObserver skips its row updates.
     */
    var adapter: CategoryAdapter? = null
    /**
     * Set only when onCreateView finds every required view; HomeObserver reads the alert views and
     * the root from it.
     */
    var binding: FragmentHomeBinding? = null
    var slug: String? = null
    var viewModel: HomeViewModel? = null
    /**
     * Stays -1 until onViewCreated reads the position argument; a value of 0 starts the alert
     * fetch.
     */
    var position: Int = -1

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false)
        val findViewById = inflate.findViewById<View?>(R.id.alert_panel)
        if (findViewById != null) {
            val constraintLayout = findViewById as ConstraintLayout
            // Id of the next required child view, reported if it is missing
            var missingId = R.id.alert_action
            // Each required child is looked up in turn, and each lookup is nested under the
            // previous one, so the first missing view ends the chain.
            val appCompatButton = findViewById.findViewById<View?>(R.id.alert_action)
            if (appCompatButton != null) {
                val appCompatButton1 = appCompatButton as AppCompatButton
                missingId = R.id.support_image
                val imageView = findViewById.findViewById<View?>(R.id.support_image)
                if (imageView != null) {
                    val imageView1 = imageView as ImageView
                    missingId = R.id.alert_close
                    val appCompatImageView = findViewById.findViewById<View?>(R.id.alert_close)
                    if (appCompatImageView != null) {
                        val appCompatImageView1 = appCompatImageView as AppCompatImageView
                        missingId = R.id.price_container
                        val linearLayout = findViewById.findViewById<View?>(R.id.price_container)
                        if (linearLayout != null) {
                            val linearLayout1 = linearLayout as LinearLayout
                            missingId = R.id.alert_description
                            val textView = findViewById.findViewById<View?>(R.id.alert_description)
                            if (textView != null) {
                                val textView1 = textView as TextView
                                missingId = R.id.alert_title
                                val textView2 = findViewById.findViewById<View?>(R.id.alert_title)
                                if (textView2 != null) {
                                    // root and container both hold the container. HomeObserver shows and
                                    // hides container, fills title and description, and uses
                                    // actionButton and closeIcon.
                                    val alertViews = AlertViews()
                                    alertViews.root = constraintLayout
                                    alertViews.container = constraintLayout
                                    alertViews.actionButton = appCompatButton1
                                    alertViews.icon = imageView1
                                    alertViews.closeIcon = appCompatImageView1
                                    alertViews.textColumn = linearLayout1
                                    alertViews.description = textView1
                                    alertViews.title = textView2 as TextView
                                    val recyclerView = inflate.findViewById<View?>(R.id.home_category_list)
                                    if (recyclerView != null) {
                                        // The layout root must be a NestedScrollView or this cast
                                        // throws; binding is assigned only after every view has
                                        // been found.
                                        val nestedScrollView = inflate as NestedScrollView
                                        binding = FragmentHomeBinding(nestedScrollView, alertViews, recyclerView as RecyclerView)
                                        return nestedScrollView
                                    }
                                    throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.home_category_list))
                                }
                            }
                        }
                    }
                }
            }
            // missingId holds the id that was about to be checked when a lookup returned null, so
            // the message names the first missing child; for example, a missing support_image
            // leaves missingId at R.id.support_image.
            throw NullPointerException("Missing required view with ID: " + findViewById.getResources().getResourceName(missingId))
        }
        // Without the alert panel, none of its children are checked.
        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.alert_panel))
    }

    override fun onResume() {
        super.onResume()
        // Category data is fetched again on every resume, including the first one right after
        // onViewCreated; nothing happens without a slug or before a view model exists.
        val currentSlug = slug
        if (currentSlug != null) {
            viewModel?.let {
                com.bumptech.glide.Coroutines.launch(
                    DownloadUtils.getViewModelCoroutineScope(it),
                    Dispatchers.IO,
                    CategoryDataFetchTask(it, currentSlug, null),
                    2
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = getArguments()
        val title = arguments?.getString("title")
        slug = arguments?.getString("slug")
        // A null arguments bundle makes this cast throw; a missing key gives getInt's default of
        // 0, which counts as the first position and starts the alert fetch.
        position = arguments?.getInt("position") as Int

        val uv = ViewModelProvider(this)
        // Both view models are scoped to this fragment through ViewModelProvider(this), so they
        // are kept across configuration changes together with it.
        viewModel = uv.get(HomeViewModel::class.java)
        val uv2 = ViewModelProvider(this)
        val cdvm = uv2.get(ContentDetailViewModel::class.java)

        (binding?.recycler as RecyclerView?)?.apply {
            layoutManager = LinearLayoutManager(getActivity())
        }
        // The adapter is created only when a base activity exists; otherwise the recycler is given
        // a null adapter.
        adapter = baseActivity?.let { CategoryAdapter(it, slug) }
        (binding?.recycler as RecyclerView?)?.adapter = adapter

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // Each stream gets its own HomeObserver kind: genres 0, error 1, loading 2, trending 3,
        // new releases 4 and banner 5, and HomeObserver decides how each value is handled.
        viewModel?.genresLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 0)))
        viewModel?.errorLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 1)))
        viewModel?.loadingLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 2)))
        viewModel?.trendingLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 3)))
        viewModel?.newReleasesLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 4)))
        viewModel?.bannerLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 5)))

        // The spotlight fetch runs only when a slug was passed.
        slug?.let { s ->
             viewModel?.let { vm ->
                 com.bumptech.glide.Coroutines.launch(
                    DownloadUtils.getViewModelCoroutineScope(vm),
                    Dispatchers.IO,
                    SpotlightFetchTask(vm, s, null),
                    2
                )
             }
        }
        
        // Only the fragment at position 0 starts the alert fetch.
        if (position == 0) {
             viewModel?.let { vm ->
                com.bumptech.glide.Coroutines.launch(
                    DownloadUtils.getViewModelCoroutineScope(vm),
                    Dispatchers.IO,
                    FetchAlert(vm, null),
                    2
                )
             }
        }
    }
}
