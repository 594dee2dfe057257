/*
 * Acts as the callback for a release-notes request and is built with a mode that chooses success
 * or error handling. On success, it copies the items into a list of ReleaseInfo. That one list
 * backs both the ReleasePagerAdapter and the TabConfigListener used by the tab mediator. The
 * ViewPager is set up, then given a PageChangeHandler, then linked to the tab layout. On error,
 * the response is passed to AppUtil.handleResponseError.
 */
package app.ui

import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.ReleaseInfo

import app.pager.ReleasePagerAdapter
import app.paging.PageChangeHandler
import app.detail.TabConfigListener
import app.util.AppUtil
import app.tabs.ViewPagerTabMediator

// mode 0 sets up the release pages and tabs, any other mode handles an error response
class ReleaseInfoHandler(val owner: ReleaseNotesFragment, val mode: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when(mode) {
            0 -> {
                val items = result as List<*>?

                if(items != null) {
                    val list: ArrayList<ReleaseInfo> = ArrayList()
                    for(x in items) {
                        // Every element must be a ReleaseInfo, or the cast throws
                        // ClassCastException.
                        list.add(x as ReleaseInfo)
                    }

                    // The `!!` throws NullPointerException when the fragment has no base activity.
                    val adapter = ReleasePagerAdapter(owner.baseActivity!!, list)

                    // configure the viewpager:
                    owner.binding?.viewPager?.apply {
                        this.adapter = adapter
                        // With swiping disabled, pages change only through the tabs or through
                        // code.
                        this.isUserInputEnabled = false
                        // One page is kept built on each side of the current page.
                        this.offscreenPageLimit = 1
                    }
                    // register the page change callback:
                    owner.binding?.viewPager?.registerOnPageChangeCallback(PageChangeHandler(owner))

                    // connect the Tabs UI with the viewpager:
                    owner.binding?.let {
                        // The mediator is attached only after the adapter is set, and its listener
                        // uses the same list the pages come from.
                        ViewPagerTabMediator(it.tabLayout, it.viewPager, TabConfigListener(list)).attach()
                    }
                }
            }
            else -> {
                val response = result as BaseResponse?
                val act = owner.baseActivity
                // A null error response makes `!!` throw NullPointerException.
                AppUtil.handleResponseError(act, owner.binding?.rootLayout, response!!, false)
            }
        }
    }
}
