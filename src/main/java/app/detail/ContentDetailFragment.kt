/*
 * Shows a list of a content item's sub-media, using a hand-built view binding over the season
 * layout. When the view is created, it reads the serialized content argument, obtains a ViewModel
 * and gives the RecyclerView a sectioned adapter that starts empty. It then observes the season
 * and related LiveData for the view's lifetime. Last, it launches a coroutine on the IO dispatcher
 * in the ViewModel's scope that works through each sub-media entry.
 */
package app.detail

import androidx.viewbinding.ViewBindings
import app.databinding.FragmentDetailBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SectionedAdapter
import app.store.ModelObserver
import app.coroutines.ContentDetailsLoopCoroutine
import com.selvoto.talkiesapp.R
import kotlinx.coroutines.Dispatchers
import app.download.LiveDataObserver
import com.bumptech.glide.Coroutines
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel

class ContentDetailFragment : HiltBaseFragment() {

    var binding: FragmentDetailBinding? = null
    var content: ContentDetailModel? = null
    var viewModel: ContentDetailViewModel? = null
    var adapter: SectionedAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_season, container, false)
        // The RecyclerView is required; if the layout lacks it, an exception naming the resource
        // is thrown instead of continuing with a broken binding.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.season_recycler)
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.season_recycler)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as ConstraintLayout
        binding = FragmentDetailBinding(layout, recyclerView, 2)
        return layout
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or differently typed argument yields null rather than throwing.
        content = arguments?.getSerializable("content_detail") as? ContentDetailModel
        viewModel = ViewModelProvider(this).get(ContentDetailViewModel::class.java)
        binding?.recyclerView?.apply {
            // The adapter stays null when baseActivity is null, leaving the list without an
            // adapter.
            this@ContentDetailFragment.adapter =
                baseActivity?.let { SectionedAdapter(it, ArrayList<Any>(), 1) }
            adapter = this@ContentDetailFragment.adapter
            layoutManager = LinearLayoutManager(
                context, RecyclerView.VERTICAL,
                false
            )
        }
        // Both observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        viewModel?.seasonLiveData?.observe(
            viewLifecycleOwner,
            LiveDataObserver(4, ModelObserver(this, 2))
        )
        // Related results go to ResponseSink.oneHandler, which discards them.
        viewModel?.relatedLiveData?.observe(
            viewLifecycleOwner,
            LiveDataObserver(4, ResponseSink.oneHandler)
        )
        // Requires content with a non-null ArrayList subMediaList, since the cast before launching
        // throws otherwise.
        viewModel?.let { vm ->
            val subMediaList = content?.subMediaList as ArrayList<ContentDetailModel>
            Coroutines.launch(
                vm.viewModelScope,
                Dispatchers.IO,
                ContentDetailsLoopCoroutine(
                    subMediaList,
                    vm,
                    null
                ),
                2
            )
        }
    }
}
