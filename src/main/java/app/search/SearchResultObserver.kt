/*
 * Updates the search screen from one of three results, picked by kind: a list of found items, the
 * top-search answer, or an error. Each path first hides the progress bar. It then switches which
 * of the results list, info text and suggestion views are visible and feeds the matching adapter.
 */
package app.search

import android.view.View
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.model.MostSearchModel

class SearchResultObserver(
    private val owner: SearchFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val list = result as List<ContentItemModel>?
                owner.binding.progressBar.visibility = View.GONE
                // A null list leaves the rest of the screen as it was.
                list?.let {
                    // A view made again (Back to this screen) gets the last list again: it shows it
                    // as the search did, in place of the top searches.
                    owner.binding.suggestionsLayout.visibility = View.GONE
                    owner.binding.resultsTitle.visibility = View.VISIBLE
                    // An empty list shows the info text instead of the results list, yet still
                    // passes the empty list to the adapter.
                    if (it.isEmpty()) {
                        owner.binding.infoText.visibility = View.VISIBLE
                        owner.binding.resultsList.visibility = View.GONE
                        owner.resultsAdapter?.addItems(it)
                    } else {
                        owner.binding.infoText.visibility = View.GONE
                        owner.resultsAdapter?.addItems(it)
                        owner.binding.resultsList.visibility = View.VISIBLE
                    }
                }
            }
            1 -> {
                val response = result as MostSearchModel?
                owner.binding.progressBar.visibility = View.GONE
                // A null answer changes nothing else, while a null or empty top-search list hides
                // the label and the list.
                response?.let {
                    if (!it.topSearchList.isNullOrEmpty()) {
                        owner.binding.topSearchLabel.visibility = View.VISIBLE
                        owner.binding.topSearchLabel.visibility = View.VISIBLE
                        owner.binding.suggestionsList.visibility = View.VISIBLE
                        // The list replaces the rows shown: a view made again gets the last answer and then its own.
                        owner.suggestionsAdapter?.addItems(emptyList())
                        owner.suggestionsAdapter?.addItems(it.topSearchList)
                    } else {
                        owner.binding.topSearchLabel.visibility = View.GONE
                        owner.binding.topSearchLabel.visibility = View.GONE
                        owner.binding.suggestionsList.visibility = View.GONE
                    }
                }
            }
            else -> {
                // An error hides the results list and shows the info text, then hands the response
                // to handleResponseError with showError false.
                val response = result as BaseResponse?
                owner.binding.progressBar.visibility = View.GONE
                owner.binding.infoText.visibility = View.VISIBLE
                owner.binding.resultsList.visibility = View.GONE
                AppUtil.handleResponseError(owner.baseActivity, owner.binding.root, response!!, showError = false)
            }
        }
    }
}
