package app.coroutines

import com.selvoto.talkiesapp.viewmodel.SearchViewModel
import app.network.ErrorResult
import app.network.SuccessResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun SearchViewModel.SearchFetchJob() {
    val result = repo.getTopSearches()
    when (result) {
        is SuccessResult<*> -> {
            // The MostSearchModel goes to the observer as it came; null passes through, and errors
            // post nothing.
            suggestionsLiveData.postValue(result.data)
        }
        is ErrorResult<*> -> {

        }
        else -> {}
    }
}

class SearchFetchJob(private val viewModel: SearchViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.SearchFetchJob()
}
