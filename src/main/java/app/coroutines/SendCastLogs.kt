package app.coroutines

import android.util.Log
import app.network.WatchRemoteSource
import result.ErrorResult
import result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel

/**
 * Assigns LiveData.value directly, so it must be called from a main-thread coroutine. Results
 * other than success or error change nothing.
 */
suspend fun ContentDetailViewModel.SendCastLogs(contentId: String) {

    val result = (repo as WatchRemoteSource).removeFromWatchList(contentId)
    if (result is SuccessResult) {
        Log.d("HomeViewModel", "send cast logs")
        reviewLiveData.value = result.value
    } else if (result is ErrorResult) {
        relatedLiveData.value = result.value
    }

}
