/*
 * Loads sections for a key through the HomeViewModel's repository and posts non-null success data
 * to errorLiveData; a failure is only logged, and the class wraps the call as a runnable task.
 */
package app.coroutines

import android.util.Log
import app.network.repository.ApiRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.HomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun continueWatchFetchTask(viewModel: HomeViewModel, key: String) {
        val result = (viewModel.repo as ApiRepository).getSections(key)
        if (result is SuccessResult) {
            result.data?.let { viewModel.errorLiveData.postValue(it) }
        } else if (result is ErrorResult) {
            // Unlike the category and spotlight fetches, a failure posts nothing, so observers see
            // no change.
            Log.d("HomeViewModel", "Error on fetchContinueWatchData " + result.error)
        }
    }

class ContinueWatchFetchTask(private val viewModel: HomeViewModel, private val key: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = continueWatchFetchTask(viewModel, key)
}
