/*
 * Resizes the detail screen's pager to fit its current page. A page change queues a fit for the
 * new position, and a global layout listener added on the first change refits whatever page is
 * current after every later layout.
 */
package app.pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity

// Page callback of the detail screen's tab pager (kind 2). The pager sits in a scroll view, so its
// height is set to the height of the page now shown: on each page change, and on each later layout,
// since a page's rows (the Season tab's episodes) may arrive after it was selected.
class PageChangeHandler(val owner: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    /**
     * Ensures the layout listener is added only once; without it each page change would add
     * another.
     */
    private var fitting = false

    override fun onPageSelected(position: Int) {
        val pager = (owner as ContentDetailActivity).binding?.pager ?: return
        if (!fitting) {
            fitting = true
            // The listener reads pager.currentItem at layout time, not the position captured here,
            // so it always fits the page now shown.
            pager.viewTreeObserver.addOnGlobalLayoutListener { fit(pager, pager.currentItem) }
        }
        // Posting waits until the selection has been laid out, so the page's view exists when it
        // is measured.
        pager.post { fit(pager, position) }
    }

    private fun fit(pager: ViewPager2, position: Int) {
        // ViewPager2's first child is its inner RecyclerView; a page not yet laid out gives null,
        // and the fit is skipped until a later layout.
        val page = ((pager.getChildAt(0) as RecyclerView).layoutManager)?.findViewByPosition(position) ?: return
        // The width is fixed to the pager's, and the height is left unspecified, so the page
        // reports the full height of its content.
        page.measure(
            View.MeasureSpec.makeMeasureSpec(pager.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Without this check, every global layout would set new layout params and request another
        // layout; a page measuring 1200 px in an 800 px pager sets the height to 1200 once.
        if (pager.layoutParams.height != page.measuredHeight) {
            pager.layoutParams = pager.layoutParams.also { it.height = page.measuredHeight }
        }
    }
}
