/*
 * Fetches notifications from the view model's repo and posts the data to readLiveData on success
 * or to errorLiveData on error. The class runs the same call as a suspend (CoroutineScope) -> Unit
 * block, and its scope and completion arguments go unused.
 */
package app.coroutines

import com.selvoto.talkiesapp.viewmodel.NotificationViewModel
import app.network.ErrorResult
import app.network.SuccessResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun NotificationViewModel.NotificationFetchJob() {
    val result = repo.getNotifications()
    when (result) {
        is SuccessResult<*> -> {
            readLiveData.postValue(result.data)
        }
        is ErrorResult<*> -> {
            errorLiveData.postValue(result.data)
        }
        else -> {}
    }
}

class NotificationFetchJob(private val viewModel: NotificationViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.NotificationFetchJob()
}
