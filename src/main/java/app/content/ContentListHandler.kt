/*
 * Reacts to the result of a watchlist content load on the given fragment, with the branch fixed at
 * construction deciding how the untyped result is read: branch 0 gets the loaded list and any
 * other branch gets an error response. Both paths hide the progress bar first; the list path then
 * switches between the title view and the list, while the error path hands the response to the
 * shared error handler.
 */
package app.content

import android.view.View
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse

class ContentListHandler(private val fragment: WatchlistFragment, private val branch: Int): (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (branch) {
            0 -> {
                // A null list leaves only the progress bar hidden; nothing else on the screen
                // changes.
                val content = obj as List<Any>?
                fragment.binding?.progressBar?.visibility=View.GONE
                content?.let {
                    if(content.isEmpty()){
                        fragment.binding?.titleView?.visibility=View.VISIBLE
                        fragment.binding?.recyclerView?.visibility=View.GONE
                        fragment.adapter?.addItems(content)
                    }else{
                        fragment.binding?.titleView?.visibility=View.GONE
                        fragment.adapter?.addItems(content)
                        fragment.binding?.recyclerView?.visibility=View.VISIBLE
                    }
                }
            }
            else -> {
                val errorResponse = obj as BaseResponse
                fragment.binding?.progressBar?.visibility=View.GONE
                AppUtil.handleResponseError(fragment.baseActivity, fragment.binding?.rootLayout, errorResponse, false)
            }
        }
    }


}
