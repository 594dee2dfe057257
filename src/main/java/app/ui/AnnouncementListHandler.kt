/*
 * Serves as the callback for an announcements request and is built with a mode that chooses
 * success or error handling. Both paths first hide the owner's progress view. On success, only the
 * first list element is read as an AnnouncementModel. Its data fills a MultiTypeAdapter on the
 * owner's RecyclerView. On error, the response is passed to AppUtil.handleResponseError.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.selvoto.talkiesapp.model.AnnouncementModel
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.ContentItemModel

import app.adapter.MultiTypeAdapter
import app.util.AppUtil

// mode 0 shows the loaded announcements, any other mode handles an error response
class AnnouncementListHandler(val owner: AnnouncementsFragment, val mode: Int) : ( Any?) -> Unit {
    override fun invoke(result: Any?) {
        when(mode) {
            0 -> {
                // A null result only hides the progress view; a non-List result throws
                // ClassCastException.
                val resp = result as List<*>?

                (owner.binding?.progressView as ProgressBar?)?.visibility = View.GONE

                if(resp != null) {
                    if(resp.isEmpty()) {
                        // no message
                        (owner.binding?.bodyView as RecyclerView?)?.visibility = View.GONE

                    } else {
                        // Only the first element is used, so a list such as [modelA, modelB] shows
                        // only modelA's data; null data leaves the RecyclerView unchanged.
                        val items: List<ContentItemModel>? = (resp.firstOrNull() as AnnouncementModel).data
                        items?.apply {
                            // recycler:
                            (owner.binding?.bodyView as RecyclerView?)?.visibility = View.VISIBLE

                            var adapter: MultiTypeAdapter? = null
                            // Without a base activity the adapter stays null, and assigning null
                            // clears any adapter already on the RecyclerView.
                            owner.baseActivity?.let {
                                adapter = MultiTypeAdapter(1)
                            }
                            // The owner is set as the source before the items are added.
                            adapter?.source = owner
                            adapter?.addItems(items)
                            (owner.binding?.bodyView as RecyclerView?)?.adapter = adapter
                        }
                    }
                }


            }
            else -> {
                // The `!!` throws NullPointerException when the error callback receives null.
                val response = result as BaseResponse?
                (owner.binding?.progressView as ProgressBar?)?.visibility = View.GONE
                AppUtil.handleResponseError(owner.baseActivity, owner.binding?.root, response!!, false)
            }
        }
    }
}
