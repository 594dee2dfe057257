package app.coroutines

import app.network.WatchRemoteSource
import result.ErrorResult
import result.SuccessResult
import com.selvoto.talkiesapp.model.WatchList
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel

suspend fun ContentDetailViewModel.UpdateWatchList(watchList: WatchList) {
    val result = (repo as WatchRemoteSource).addToWatchList(watchList)
    if (result is SuccessResult) {
        // Only the exact, case-sensitive "add" reports true. Any other action, including null,
        // reports false.
        if(watchList.action == "add") {
            episodeLiveData.value = true
        } else {
            episodeLiveData.value = false
        }
    } else if (result is ErrorResult) {
    }

}
