/*
 * Sends the clear-notifications request through the view model's repo, and neither outcome posts
 * anything, so no observer hears of the result. The class carries the view model and request into
 * a suspend (CoroutineScope) -> Unit block whose scope and completion go unused.
 */
package app.coroutines

import com.selvoto.talkiesapp.model.UpdateNotificationRequest
import com.selvoto.talkiesapp.viewmodel.NotificationViewModel
import app.network.ErrorResult
import app.network.SuccessResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun NotificationViewModel.NotificationUpdateJob(request: UpdateNotificationRequest) {
    val result = repo.clearNotifications(request)
    when (result) {
        is SuccessResult<*> -> {

        }
        is ErrorResult<*> -> {

        }
        else -> {}
    }
}

class NotificationUpdateJob(private val viewModel: NotificationViewModel, private val request: UpdateNotificationRequest, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.NotificationUpdateJob(request)
}
