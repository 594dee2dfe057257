/*
 * Callback for ContentDetailDialog that hides the ProgressBar held in binding.d in every case:
 * kind 0 appends a received list to the adapter, and any other kind passes a BaseResponse to
 * AppUtil.handleResponseError.
 */
package app.detail2

import android.view.View
import android.widget.ProgressBar
import app.util.AppUtil
import com.selvoto.talkiesapp.base.BaseActivity
import com.selvoto.talkiesapp.model.BaseResponse

class ResultHandler(
    val owner: ContentDetailDialog,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {

            0 -> {
                val list: List<*>? = value as List<*>?
                val root = owner.binding?.d as ProgressBar?
                root?.visibility = View.GONE
                if (list != null) {
                    // A null list only hides the progress bar and adds nothing.
                    owner.adapter?.addItems(list as List<Any>)
                }
            }

            else -> {
                val response = value as BaseResponse?
                val root = owner.binding?.d as ProgressBar?
                root?.visibility = View.GONE

                val activity = owner.activity as BaseActivity?
                val rootView = owner.binding?.getRoot()
                // response!! throws if the callback delivers null, so the error handler never sees
                // a null response.
                AppUtil.handleResponseError(activity, rootView, response!!, true)
            }

        }
    }

}
