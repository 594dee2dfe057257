/*
 * Turns values from the home LiveData streams into changes to HomeFragment's category list and
 * alert panel. invoke casts each value by kind: kinds 0 to 2 go to handleList, kind 3 fills the
 * alert views, and any other kind goes to handleResponse. handleList edits the adapter's sections
 * list in place and then sends the matching RecyclerView notification. The row that kind 0 adds
 * can also start a continue-watching fetch on the fragment's view model.
 */
package app.home

import android.support.v4.media.AlertViews
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.selvoto.talkiesapp.model.Alert
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.CategoryDataModel
import com.selvoto.talkiesapp.model.ContentItemModel
import kotlinx.coroutines.Dispatchers
import app.download.DownloadUtils
import kotlin.jvm.internal.Lambda
import app.coroutines.ContinueWatchFetchTask
import app.util.AppUtil

// Observer for the home LiveData streams; kind selects which stream it handles.
class HomeObserver(val fragment: HomeFragment, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * Each value is cast to the type its kind expects, so a value of another type throws
     * ClassCastException, while null passes the cast.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> this.handleList(value as List<*>?)
            1 -> this.handleList(value as List<*>?)
            2 -> this.handleList(value as List<*>?)
            3 -> {
                // The panel is left unchanged if the binding or its alert views are missing; a
                // null alert still shows the panel, with empty title and description, and with the
                // close icon and action button hidden.
                val alert = value as Alert?
                val b = fragment.binding ?: return

                val alertBinding = b.included as AlertViews? ?: return

                (alertBinding.container as ConstraintLayout).visibility = View.VISIBLE
                (alertBinding.title as TextView).text = alert?.title
                (alertBinding.description as TextView).text = alert?.description

                (alertBinding.closeIcon as AppCompatImageView).visibility = if (alert?.isDismissed == true) View.VISIBLE else View.GONE
                (alertBinding.closeIcon as AppCompatImageView).setOnClickListener(AlertClickListener(fragment, alert))

                // Action button is shown only when the alert has a label
                if (!alert?.actionLabel.isNullOrEmpty()) {
                    (alertBinding.actionButton as AppCompatButton).apply {
                        visibility = View.VISIBLE
                        text = alert?.actionLabel
                        setOnClickListener(AlertClickListener(alert, fragment))
                    }
                } else {
                    (alertBinding.actionButton as AppCompatButton).visibility = View.GONE
                }
            }
            4 -> this.handleResponse(value as BaseResponse?)
            else -> this.handleResponse(value as BaseResponse?)
        }
    }

    fun handleResponse(response: BaseResponse?) {
        when (kind) {
            4 -> {
                // Kind 4 only hides the alert container (field container). The response itself is not
                // read.
                val alertView = (fragment.binding?.included as AlertViews?)?.container as ConstraintLayout?
                alertView?.visibility = View.GONE
            }
            else -> {
                // Any other kind passes the response to AppUtil.handleResponseError together with
                // the scroll root; a null response throws here.
                val scrollView = fragment.binding?.root as NestedScrollView?
                AppUtil.handleResponseError(fragment.baseActivity, scrollView, response!!, true)
            }
        }
    }

    fun handleList(list: List<*>?) {
        when (kind) {
            0 -> {
                // A non-empty list goes on top as one untitled row, and when a slug is known the
                // continue-watching fetch starts.
                if (!list.isNullOrEmpty()) {
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        // With isScrolling true, the continue-watching branch below never takes
                        // its notifyDataSetChanged path, even when sections is empty.
                        adapter.isScrolling = true
                        val model = CategoryDataModel(null, null, null, listOf(list as List<ContentItemModel>))
                        adapter.sections.add(0, model)
                        adapter.notifyItemInserted(0)
                    }

                    val slug = fragment.slug
                    if (slug != null) {
                        fragment.viewModel?.let { vm ->
                            com.bumptech.glide.Coroutines.launch(
                                DownloadUtils.getViewModelCoroutineScope(vm),
                                Dispatchers.IO,
                                ContinueWatchFetchTask(vm, slug, null),
                                2
                            )
                        }
                    }
                }
            }
            1 -> {
                 if (!list.isNullOrEmpty()) {
                     val adapter = fragment.adapter ?: return
                     val sections = adapter.sections
                     val preSize = sections.size
                     // For example, with 3 rows and 2 new ones, preSize is 3 and positions 3 and 4
                     // are reported.
                     sections.addAll(list as Collection<CategoryDataModel>)
                     // The new rows are reported as inserted after the old ones.
                     adapter.notifyItemRangeInserted(preSize, sections.size - preSize)
                 }
            }
            else -> {
                 // A null list throws here, and an empty one changes nothing.
                 if (list!!.isNotEmpty()) {
                     val adapter = fragment.adapter ?: return
                     // 101 marks the continue-watching row, so a later list replaces that row
                     // instead of adding a second one.
                     val progId = 101L
                     val model = CategoryDataModel("Continue Watching", null, null, listOf(list as List<ContentItemModel>), progId)
                     val sections = adapter.sections
                     // The row goes in with a full refresh only when there are no rows and kind 0
                     // has not set isScrolling.
                     if (sections.size < 1 && !adapter.isScrolling) {
                         sections.add(model)
                         adapter.notifyDataSetChanged()
                     } else {
                         var found = -1
                         // Every row is scanned for the marker id; the last match's position is kept.
                         val iterator = sections.iterator()
                         var index = 0
                         while (iterator.hasNext()) {
                             if ((iterator.next() as CategoryDataModel).id == progId) found = index
                             index++
                         }

                         // The continue-watching row sits right after the first row
                         if (found >= 0) {
                             // The row is swapped in place, so the row count stays the same and
                             // only change notifications are sent.
                             sections.removeAt(found)
                             sections.add(found, model)
                             adapter.notifyItemChanged(found)
                         } else {
                             // With no row yet it becomes the first one.
                             val at = if (sections.isEmpty()) 0 else 1
                             // For example, [top, A, B] with no marker row becomes [top, continue,
                             // A, B] and position 1 is reported as inserted; an empty list reaches
                             // here only when isScrolling is true, and then uses position 0.
                             sections.add(at, model)
                             adapter.notifyItemInserted(at)
                         }
                     }
                 }
            }
        }
    }
}
