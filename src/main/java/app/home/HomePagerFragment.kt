/*
 * Loads the home tab list in onCreate into a fragment-scoped HomeViewModel, which
 * InjectableFragment's Hilt factory builds. On each new view it observes that list to build the
 * pager and the tab strip. Because the fetch is tied to onCreate and the LiveData keeps its value,
 * a recreated view rebuilds the tabs from the stored list without fetching again.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.coroutines.tabListFetchTask
import app.databinding.TabsBinding
import app.detail.TabConfigListener
import app.detail.TabPagerAdapter
import app.download.DownloadUtils
import app.tabs.ViewPagerTabMediator
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.viewmodel.HomeViewModel
import kotlinx.coroutines.Dispatchers

/**
 * The home the main screen shows: the backend's home tabs (tabListFetchTask into homeLiveData), one HomeFragment page
 * per tab (TabPagerAdapter kind 1) under its label (TabConfigListener kind 1).
 */
class HomePagerFragment : InjectableFragment() {

    var binding: TabsBinding? = null
    var viewModel: HomeViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched once per home; a view made again shows the tabs already loaded.
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java).also { vm ->
            com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(vm), Dispatchers.IO, { tabListFetchTask(vm) }, 2)
        }
    }

    /**
     * The binding is kept for the observer below, which builds the pager into it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TabsBinding.inflate(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission makes a new adapter and mediator, so the tabs shown always match the
        // latest list. The list is copied into a new ArrayList before use.
        viewModel?.homeLiveData?.observe(viewLifecycleOwner) { list ->
            val tabs = ArrayList(list as List<*>)
            // If the view or the activity is gone when the list arrives, the observer returns and
            // nothing changes.
            val tabsBinding = binding ?: return@observe
            val activity = baseActivity ?: return@observe
            tabsBinding.viewPager.adapter = TabPagerAdapter(activity, tabs, 1)
            ViewPagerTabMediator(tabsBinding.tabLayout, tabsBinding.viewPager, TabConfigListener(1, tabs)).attach()
        }
        // A refused tab list is answered as a tab's refused rows are (HomeObserver kind 5).
        viewModel?.bannerLiveData?.observe(viewLifecycleOwner) { response ->
            AppUtil.handleResponseError(baseActivity, view, response as BaseResponse, true)
        }
    }
}
