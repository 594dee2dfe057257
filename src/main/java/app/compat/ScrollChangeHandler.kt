/*
 * Pages the dialog's list from the scroll position alone: every scroll event is checked against
 * the bottom edge, and the view model's firstLoad flag gates each request. The fetch runs on the
 * IO dispatcher in the view model's scope, with the dialog's sectionType, section and pid.
 */
package app.compat

import android.view.View
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import app.coroutines.contentPageLoadCoroutine
import app.detail2.ContentDetailDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Scroll listener of the "view all" dialog (kind 14): at the bottom of the list, while the view
// model says more pages exist, shows the progress bar and loads the next page.
class ScrollChangeHandler(val owner: Any, val kind: Int) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The owner must be a ContentDetailDialog and the view a NestedScrollView, otherwise these
        // casts throw ClassCastException.
        val dialog = owner as ContentDetailDialog
        val scroller = v as NestedScrollView
        val viewModel = dialog.viewModel ?: return
        // This matches only the exact bottom, where scrollY equals the child's height minus the
        // scroller's height. For example, with a 2400 px child and an 800 px scroller the bottom
        // is 2400 - 800 = 1600, and a scroll that stops at 1590 loads nothing.
        if (scrollY == scroller.getChildAt(0).measuredHeight - scroller.measuredHeight && viewModel.firstLoad) {
            (dialog.binding?.d as ProgressBar?)?.visibility = View.VISIBLE
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                contentPageLoadCoroutine(viewModel, dialog.sectionType, dialog.section, dialog.pid)
            }
        }
    }
}
