package app.coroutines

import com.selvoto.talkiesapp.viewmodel.NotificationViewModel
import resource.ErrorResult
import resource.SuccessResult

suspend fun NotificationViewModel.NotificationFetchJob() {
    val result = repo.fetchNotifications()
    when (result) {
        is SuccessResult<*> -> {
            // postValue is used because this runs off the main thread. If several values are
            // posted before delivery, only the last reaches observers.
            readLiveData.postValue(result.data)
        }
        is ErrorResult<*> -> {
            errorLiveData.postValue(result.data)
        }
        else -> {}
    }
}
