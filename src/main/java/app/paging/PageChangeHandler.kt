/*
 * Logs each page selection under the owner's class name; the kind is kept only to tell callers
 * apart.
 */
package app.paging

import android.util.Log
import androidx.viewpager2.widget.ViewPager2

/**
 * Page callback of the tab screens (kind tags the screen): logs the page shown, as the screens'
 * tab configurators log their tabs.
 */
class PageChangeHandler(val owner: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {

    /**
     * Uses kind 0 when none is given.
     */
    constructor(owner: Any) : this(owner, 0)

    override fun onPageSelected(position: Int) {
        // Selecting the third page of a screen logs "Page 2" under that screen's simple class
        // name.
        Log.d(owner.javaClass.simpleName, "Page $position")
    }
}
