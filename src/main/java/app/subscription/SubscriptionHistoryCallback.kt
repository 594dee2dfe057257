package app.subscription

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SectionedAdapter
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.SubHistory
import com.selvoto.talkiesapp.model.SubscriptionHistoryModel
import app.util.AppUtil.Companion.dismissProgressDialog
import app.util.AppUtil.Companion.handleResponseError

// kind 0 handles the history result, any other kind the error response
class SubscriptionHistoryCallback(val fragment: StandAloneSubscriptionFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(msg: Any?) {
        // kind is fixed when the callback is built, so each instance handles only one kind of
        // message.
        when (kind) {
            0 -> {  //success conditon
                val model = msg as SubscriptionHistoryModel?
                dismissProgressDialog()
                // A null message for kind 0 throws here, after the progress dialog has already been
                // dismissed.
                val response = model!!.results  //getting value from response from subscription
                // A null results list and an empty one are treated alike: the empty text is shown
                // and no adapter is set.
                if (!response.isNullOrEmpty()) {
                    //handle response
                    (fragment.binding.emptyText as TextView).visibility = View.GONE
                    val activity = fragment.baseActivity!!
                    val historyData = model.results as ArrayList<SubHistory>
                    val historyAdapter = SectionedAdapter(activity, historyData, 4)
                    (fragment.binding.historyRecycler as RecyclerView).adapter = historyAdapter
                } else {
                    (fragment.binding.emptyText as TextView).apply {
                        text = fragment.getString(R.string.no_sub_history_is_present)  //no previous purchase history
                        visibility = View.VISIBLE
                    }
                }
            } else -> {
                // Any nonzero kind is treated as an error and expects a non-null BaseResponse.
                val response = msg as BaseResponse?  //error response
                dismissProgressDialog()
                handleResponseError(fragment.baseActivity, fragment.binding.root, response!!, true)
            }
        }
    }
}
