/*
 * Fetches the crew members of a title, posting the success value to castLiveData and the error to
 * relatedLiveData. SendCrewLogs packages viewModel and contentId so fetchCrewMember can be
 * launched as a suspend (CoroutineScope) -> Unit block.
 */
package app.coroutines

import android.util.Log
import app.network.WatchRemoteSource
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun ContentDetailViewModel.fetchCrewMember(contentId : String) {

    val result = (repo as WatchRemoteSource).getCrewMember(contentId)
    if (result is SuccessResult) {
        Log.d("HomeViewModel", "send crew logs")
        // There is no null check: a null value is posted as is and overwrites the previous crew.
        castLiveData.postValue(result.value)
    } else if (result is ErrorResult) {
        relatedLiveData.postValue(result.value)
    }

}

class SendCrewLogs(private val viewModel: ContentDetailViewModel, private val contentId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchCrewMember(contentId)
}
