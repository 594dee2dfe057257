/*
 * Loads the view model's current page of results for searchText. It posts the page's result list
 * to resultsLiveData and sets hasMore from whether a next page exists. On error, hasMore becomes
 * false and the error goes to errorLiveData. The page counter is read here, not advanced.
 */
package app.coroutines

import com.selvoto.talkiesapp.model.ContentPageModel
import com.selvoto.talkiesapp.viewmodel.SearchViewModel
import app.network.ErrorResult
import app.network.SuccessResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun SearchViewModel.SearchPageLoadJob(searchText: String) {
    val result = repo.search(searchText, page)
    when (result) {
        is SuccessResult<*> -> {
            // A null next, or data that is not a ContentPageModel, gives false.
            hasMore = (result.data as? ContentPageModel?)?.next != null
            resultsLiveData.postValue((result.data as? ContentPageModel?)?.result)
        }
        is ErrorResult<*> -> {
            hasMore = false
            errorLiveData.postValue(result.data)
        }
        else -> {}
    }
}

class SearchPageLoadJob(private val viewModel: SearchViewModel, private val searchText: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.SearchPageLoadJob(searchText)
}
