/*
 * Fetches spotlight content for a key through the HomeViewModel's repository, posting success data
 * to genresLiveData and failures to bannerLiveData after logging them; the class wraps the call as
 * a task holding its arguments.
 */
package app.coroutines

import android.util.Log
import app.network.repository.ApiRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.HomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun spotlightFetchTask(viewModel: HomeViewModel, key: String) {
        val result = (viewModel.repo as ApiRepository).getSpotlight(key)
        if (result is SuccessResult) {
            // A success with null data posts nothing, so genresLiveData keeps its last value.
            result.data?.let { viewModel.genresLiveData.postValue(it) }
        } else if (result is ErrorResult) {
            Log.d("HomeViewModel", "Error on fetchSpotlight " + result.error)
            // The category fetch posts its errors to bannerLiveData as well, so whichever
            // fails last overwrites the other.
            viewModel.bannerLiveData.postValue(result.error)
        }
    }

/**
 * invoke delegates with the stored view model and key.
 */
class SpotlightFetchTask(private val viewModel: HomeViewModel, private val key: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = spotlightFetchTask(viewModel, key)
}
