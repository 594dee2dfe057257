package app.coroutines

import android.util.Log
import app.network.WatchRemoteSource
import result.ErrorResult
import result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel

suspend fun ContentDetailViewModel.FetchWatchNext(contentId: String) {

    val result = (repo as WatchRemoteSource).fetchWatchList(contentId)
    if (result is SuccessResult) {
        Log.d("HomeViewModel", "send crew logs")
        // A null value posts null here instead of being skipped, so observers must handle null.
        detailLiveData.value = result.value?.watchNext
    } else if (result is ErrorResult) {
        relatedLiveData.value = result.value
    }

}
