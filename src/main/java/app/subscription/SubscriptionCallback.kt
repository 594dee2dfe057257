package app.subscription

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.SubHistory
import com.selvoto.talkiesapp.model.SubscriptionHistoryModel
import app.util.AppUtil.Companion.dismissProgressDialog
import app.util.AppUtil.Companion.handleResponseError

// function from which subscription response will be received
// kind 0 handles the history result, any other kind the error response
class SubscriptionCallback(val fragment: SubscriptionPurchaseFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(msg: Any?) {
        when (kind) {
            0 -> {  //success conditon
                // A null message for kind 0 throws when results is read, after the dialog has been
                // dismissed.
                val model = msg as SubscriptionHistoryModel?
                dismissProgressDialog()
                val response = model!!.results  //getting value from response from subscription
                // For a non-empty result the count text gets response.size. With 3 results, 3
                // fills the placeholder, the list gets an adapter and the action button is hidden.
                if (!response.isNullOrEmpty()) {
                    //handle response
                    (fragment.binding.countText as TextView).visibility = View.VISIBLE
                    (fragment.binding.countText as TextView).text = String.format(
                        fragment.getString(R.string.active_subscription_count),
                        response.size
                    )
                    val adapter = MultiTypeAdapter(model.results as ArrayList<Any>)
                    adapter.source = fragment
                    (fragment.binding.historyRecycler as RecyclerView).adapter = adapter
                    (fragment.binding.actionButton as AppCompatButton).visibility = View.GONE
                } else {
                    (fragment.binding.countText as TextView).apply {
                        // The same format string gets "no" here instead of a number, so its
                        // placeholder must accept both a number and a string.
                        text = String.format(
                            fragment.getString(R.string.active_subscription_count),
                            "no"
                        )
                        // When there are no subscriptions, the list is hidden and the action
                        // button is shown.
                        visibility = View.VISIBLE
                    }
                    (fragment.binding.historyRecycler as RecyclerView).visibility = View.GONE
                    (fragment.binding.actionButton as AppCompatButton).visibility = View.VISIBLE
                    //no previous purchase history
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
