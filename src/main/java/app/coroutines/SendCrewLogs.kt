package app.coroutines

import android.util.Log
import app.network.WatchRemoteSource
import result.ErrorResult
import result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel

suspend fun ContentDetailViewModel.SendCrewLogs(contentId : String) {

    // Success feeds castLiveData. Errors go to relatedLiveData, which the other detail fetches
    // also write.
    val result = (repo as WatchRemoteSource).checkRentalStatus(contentId)
    if (result is SuccessResult) {
        Log.d("HomeViewModel", "send crew logs")
        castLiveData.value = result.value
    } else if (result is ErrorResult) {
        relatedLiveData.value = result.value
    }

}
