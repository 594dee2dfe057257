package app.coroutines

import com.selvoto.talkiesapp.viewmodel.SearchViewModel
import resource.ErrorResult
import resource.SuccessResult

suspend fun SearchViewModel.SearchFetchJob() {
    val result = repo.fetchItems()
    when (result) {
        is SuccessResult<*> -> {
            // The cast is unchecked. Null passes through, and errors post nothing.
            suggestionsLiveData.postValue(result.data as List<String>?)
        }
        is ErrorResult<*> -> {

        }
        else -> {}
    }
}
