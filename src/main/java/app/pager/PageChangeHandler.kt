package app.pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvoto.talkiesapp.view.detail.ContentDetailActivity

// Page callback of the detail screen's tab pager (kind 2). The pager sits in a scroll view, so on
// each page change its height is set to the height of the page now shown.
class PageChangeHandler(val owner: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val pager = (owner as ContentDetailActivity).binding?.pager ?: return
        val page = ((pager.getChildAt(0) as RecyclerView).layoutManager)?.findViewByPosition(position) ?: return
        page.post {
            page.measure(
                View.MeasureSpec.makeMeasureSpec(pager.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            if (pager.layoutParams.height != page.measuredHeight) {
                pager.layoutParams = pager.layoutParams.also { it.height = page.measuredHeight }
            }
        }
    }
}
