/*
 * Loads alerts and publishes only the first one on trendingLiveData. The FetchAlert class wraps
 * the call as a suspend (CoroutineScope) -> Unit so it can be handed to a coroutine builder; its
 * invoke ignores the scope argument.
 */
package app.coroutines

import android.util.Log
import app.network.repository.ApiRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.HomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun HomeViewModel.FetchAlert() {
    val result = (repo as ApiRepository).getAlerts()
    if (result is SuccessResult) {
        result.value?.let {
            // The value must be a List, or the cast throws. An empty list posts nothing, and for a
            // list of three alerts only element 0 is posted.
            if (!(result.value as List<*>).isNullOrEmpty()) {
                trendingLiveData.postValue((result.value as List<*>)[0])
            }
        }
    } else if (result is ErrorResult) {
        Log.d("HomeViewModel", "Error on fetchAlert ${result.value}")
        // Errors go to newReleasesLiveData, because trendingLiveData carries the alert itself.
        newReleasesLiveData.postValue(result.value)
    }

}

class FetchAlert(private val viewModel: HomeViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.FetchAlert()
}
