/*
 * Acts as the callback for a notifications request and is built with a mode that chooses success
 * or error handling. On success, it hides the progress view and tells the fragment whether results
 * exist. For a non-empty list, it builds a SectionedAdapter and stores it both on the fragment and
 * on the RecyclerView. It then attaches a swipe gesture through ItemTouchHelper with a
 * SwipeDeleteDecoration callback. On error, it hands the response and the root layout to
 * AppUtil.handleResponseError.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import app.adapter.SectionedAdapter
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.NotificationModel
import com.selvoto.talkiesapp.model.Result

// mode 0 handles the loaded notifications, any other mode handles an error response
class NotificationResponseHandler(val owner: NotificationsFragment, val mode: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                // A null response only hides the progress view; neither empty-state branch runs.
                val response = result as NotificationModel?

                (owner.binding?.g as ProgressBar?)?.visibility = View.GONE

                if (response != null) {
                    // setEmptyState gets true when results has at least one element, and false
                    // when results is null or empty.
                    if (response.results?.isNotEmpty() == true) {
                        // list has some elements
                        owner.setEmptyState(true)

                        val act = owner.baseActivity
                        // The cast requires results to be an ArrayList; with no base activity the
                        // adapter is null.
                        val adapter = if (act == null) null else SectionedAdapter(act, response.results as ArrayList<Result>)
                        owner.adapter = adapter
                        (owner.binding?.f as RecyclerView?)?.adapter = adapter

                        // Now attach this list with the Swipe Gesture
                        val appCompatActivity: Context? = owner.context

                        // owner.context is null once the fragment is detached, and that null is
                        // passed on to the callback.
                        val callback: ItemTouchHelper.Callback = SwipeDeleteDecoration(owner, appCompatActivity)

                        // and attach your recyclerview
                        val itemTouchHelper = ItemTouchHelper(callback)
                        // Each success call creates and attaches another ItemTouchHelper to the
                        // same RecyclerView.
                        itemTouchHelper.attachToRecyclerView(owner.binding?.f as RecyclerView?)

                        (owner.binding?.c as TextView?)?.setOnClickListener {
                        }
                    } else {
                        // empty list
                        owner.setEmptyState(false)
                    }
                }
            }
            else -> {
                val response = result as BaseResponse?

                (owner.binding?.g as ProgressBar?)?.visibility = View.GONE

                val act = owner.baseActivity
                val v: View? = owner.binding?.getRoot()

                // The root must be a ConstraintLayout, and a null error response makes `!!` throw.
                AppUtil.handleResponseError(act, v as ConstraintLayout?, response!!, false)
            }
        }
    }
}
