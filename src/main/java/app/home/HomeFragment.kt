package app.home

import android.os.Bundle
import android.support.v4.media.n_2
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
import bindings.FaqRowBinding
import app.ui.home.CategoryAdapter
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import com.selvoto.talkiesapp.viewmodel.HomeViewModel
import dispatch.CoroutineDispatchers
import app.download.DownloadUtils
import app.download.LiveDataObserver
import app.coroutines.CategoryDataFetchTask
import app.coroutines.FetchAlert
import app.coroutines.SpotlightFetchTask

/**
 * Home tab showing category rows and an alert panel, fed by the view model streams registered in
 * onViewCreated.
 */
class HomeFragment : InjectableFragment() {

    var adapter: CategoryAdapter? = null
    var binding: FaqRowBinding? = null
    var slug: String? = null
    var viewModel: HomeViewModel? = null
    /**
     * Stays -1 until onViewCreated reads it from the arguments.
     */
    var position: Int = -1

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = layoutInflater.inflate(2131558478, viewGroup, false)
        val findViewById = inflate.findViewById<View?>(2131361951)
        // Required children are looked up in turn. The first one absent aborts with
        // NullPointerException naming its resource.
        if (findViewById != null) {
            val constraintLayout = findViewById as ConstraintLayout
            // Id of the next required child view, reported if it is missing
            var missingId = 2131362015
            val appCompatButton = findViewById.findViewById<View?>(2131362015)
            if (appCompatButton != null) {
                val appCompatButton1 = appCompatButton as AppCompatButton
                missingId = 2131362331
                val imageView = findViewById.findViewById<View?>(2131362331)
                if (imageView != null) {
                    val imageView1 = imageView as ImageView
                    missingId = 2131362332
                    val appCompatImageView = findViewById.findViewById<View?>(2131362332)
                    if (appCompatImageView != null) {
                        val appCompatImageView1 = appCompatImageView as AppCompatImageView
                        missingId = 2131362373
                        val linearLayout = findViewById.findViewById<View?>(2131362373)
                        if (linearLayout != null) {
                            val linearLayout1 = linearLayout as LinearLayout
                            missingId = 2131362820
                            val textView = findViewById.findViewById<View?>(2131362820)
                            if (textView != null) {
                                val textView1 = textView as TextView
                                missingId = 2131362821
                                val textView2 = findViewById.findViewById<View?>(2131362821)
                                if (textView2 != null) {
                                    // a and b both hold the container. HomeObserver shows and
                                    // hides b, puts the title in h and the description in g, and
                                    // uses c and e as the action button and close icon.
                                    val alertViews = n_2()
                                    alertViews.a = constraintLayout
                                    alertViews.b = constraintLayout
                                    alertViews.c = appCompatButton1
                                    alertViews.d = imageView1
                                    alertViews.e = appCompatImageView1
                                    alertViews.f = linearLayout1
                                    alertViews.g = textView1
                                    alertViews.h = textView2 as TextView
                                    // The recycler is looked up on the root, not inside the alert
                                    // container.
                                    val recyclerView = inflate.findViewById<View?>(2131362612)
                                    if (recyclerView != null) {
                                        // The root must be a NestedScrollView. HomeObserver passes
                                        // it to AppUtil.handleResponseError when reporting errors.
                                        val nestedScrollView = inflate as NestedScrollView
                                        binding = FaqRowBinding(nestedScrollView, alertViews, recyclerView as RecyclerView)
                                        return nestedScrollView
                                    }
                                    throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(2131362612))
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + findViewById.getResources().getResourceName(missingId))
        }
        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(2131361951))
    }

    override fun onResume() {
        super.onResume()
        // Category data is fetched again on every resume, not only on first creation. Nothing is
        // fetched without a slug.
        val currentSlug = slug
        if (currentSlug != null) {
            viewModel?.let {
                com.bumptech.glide.d_2.v(
                    DownloadUtils.getViewModelCoroutineScope(it),
                    CoroutineDispatchers.background,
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
        // Without an arguments bundle this cast throws. A bundle lacking the key yields 0.
        position = arguments?.getInt("position") as Int

        val uv = ViewModelProvider(this)
        viewModel = uv.get(HomeViewModel::class.java)
        val uv2 = ViewModelProvider(this)
        val cdvm = uv2.get(ContentDetailViewModel::class.java)

        (binding?.recycler as RecyclerView?)?.apply {
            layoutManager = LinearLayoutManager(getActivity())
        }
        // With no base activity the adapter stays null, and HomeObserver then skips its row
        // updates.
        adapter = baseActivity?.let { CategoryAdapter(it, slug) }
        (binding?.recycler as RecyclerView?)?.adapter = adapter

        // Each kind number must stay paired with its stream. HomeObserver treats 0 to 2 as lists,
        // 3 as an Alert, and 4 and 5 as a BaseResponse.
        viewModel?.genresLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 0)))
        viewModel?.errorLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 1)))
        viewModel?.loadingLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 2)))
        viewModel?.trendingLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 3)))
        viewModel?.newReleasesLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 4)))
        viewModel?.bannerLiveData?.observe(viewLifecycleOwner, LiveDataObserver(8, HomeObserver(this, 5)))

        // The spotlight fetch needs a slug, like the other fetches.
        slug?.let { s ->
             viewModel?.let { vm ->
                 com.bumptech.glide.d_2.v(
                    DownloadUtils.getViewModelCoroutineScope(vm),
                    CoroutineDispatchers.background,
                    SpotlightFetchTask(vm, s, null),
                    2
                )
             }
        }
        
        // Only the tab at position 0 requests the alert. The others leave the alert panel as
        // inflated.
        if (position == 0) {
             viewModel?.let { vm ->
                com.bumptech.glide.d_2.v(
                    DownloadUtils.getViewModelCoroutineScope(vm),
                    CoroutineDispatchers.background,
                    FetchAlert(vm, null),
                    2
                )
             }
        }
    }
}
