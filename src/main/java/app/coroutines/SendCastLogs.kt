/*
 * Fetches the cast members of a title, posting the success value to reviewLiveData and the error
 * to relatedLiveData. SendCastLogs stores viewModel and contentId so fetchCastMember can run as a
 * coroutine block.
 */
package app.coroutines

import android.util.Log
import app.network.WatchRemoteSource
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Results other than success or error change nothing.
 */
suspend fun ContentDetailViewModel.fetchCastMember(contentId: String) {

    val result = (repo as WatchRemoteSource).getCastMember(contentId)
    if (result is SuccessResult) {
        Log.d("HomeViewModel", "send cast logs")
        // The value is posted even when null, replacing whatever reviewLiveData held.
        reviewLiveData.postValue(result.value)
    } else if (result is ErrorResult) {
        // relatedLiveData also receives the errors of fetchCrewMember and FetchWatchNext, so only
        // the posted value shows which request failed.
        relatedLiveData.postValue(result.value)
    }

}

class SendCastLogs(private val viewModel: ContentDetailViewModel, private val contentId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchCastMember(contentId)
}
