package app.coroutines

import com.selvoto.talkiesapp.model.UpdateNotificationRequest
import com.selvoto.talkiesapp.viewmodel.NotificationViewModel
import resource.ErrorResult
import resource.SuccessResult

/**
 * Neither outcome is posted, so observers get no signal from this update.
 */
suspend fun NotificationViewModel.NotificationUpdateJob(request: UpdateNotificationRequest) {
    val result = repo.updateNotification(request)
    when (result) {
        is SuccessResult<*> -> {

        }
        is ErrorResult<*> -> {

        }
        else -> {}
    }
}
