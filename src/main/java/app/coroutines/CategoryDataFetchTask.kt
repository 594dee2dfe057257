/*
 * Loads data for a category id through the HomeViewModel's repository (getContinueWatching) and
 * posts the outcome to that view model's LiveData, either as a plain suspend function or through a
 * task object that holds its arguments.
 */
package app.coroutines

import android.util.Log
import app.network.repository.ApiRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.HomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun categoryDataFetchTask(viewModel: HomeViewModel, categoryId: String) {
        val result = (viewModel.repo as ApiRepository).getContinueWatching(categoryId)
        if (result is SuccessResult) {
            // postValue hands the value to the main thread, so this may run off it; a successful
            // result whose data is null posts nothing.
            result.data?.let { viewModel.loadingLiveData.postValue(it) }
        } else if (result is ErrorResult) {
            Log.d("HomeViewModel", "Error on fetchCategoryData " + result.error)
            // Failures go to bannerLiveData, so loadingLiveData keeps its previous value.
            viewModel.bannerLiveData.postValue(result.error)
        }
    }

/**
 * Stores the view model and category id so the fetch can run later as a suspend function of a
 * CoroutineScope; invoke delegates to categoryDataFetchTask.
 */
class CategoryDataFetchTask(private val viewModel: HomeViewModel, private val categoryId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = categoryDataFetchTask(viewModel, categoryId)
}
