/*
 * Loads the watch-next entry for a title. On success the watchNext field of the response is posted
 * to detailLiveData; on error the error goes to relatedLiveData. FetchWatchNext wraps this for use
 * as a suspend (CoroutineScope) -> Unit block.
 */
package app.coroutines

import android.util.Log
import app.network.WatchRemoteSource
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun ContentDetailViewModel.FetchWatchNext(contentId: String) {

    val result = (repo as WatchRemoteSource).getWatchNext(contentId)
    if (result is SuccessResult) {
        Log.d("HomeViewModel", "send crew logs")
        // There is no null guard here, unlike the payment calls: a null response or a null
        // watchNext posts null, which observers of detailLiveData must handle.
        detailLiveData.postValue(result.value?.watchNext)
    } else if (result is ErrorResult) {
        relatedLiveData.postValue(result.value)
    }

}

class FetchWatchNext(private val viewModel: ContentDetailViewModel, private val contentId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.FetchWatchNext(contentId)
}
