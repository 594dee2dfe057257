/*
 * Sends a watch-list change and, on success, posts to episodeLiveData whether the change was an
 * add. UpdateWatchList holds the WatchList so the request can run as a coroutine block.
 */
package app.coroutines

import app.network.WatchRemoteSource
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.WatchList
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun ContentDetailViewModel.UpdateWatchList(watchList: WatchList) {
    val result = (repo as WatchRemoteSource).addToWatchList(watchList)
    // Failures end in an empty branch, so episodeLiveData keeps its old value and the screen gets
    // no error.
    if (result is SuccessResult) {
        // The match is exact and case-sensitive: action "add" posts true, while "remove", "Add" or
        // any other string posts false.
        if(watchList.action == "add") {
            episodeLiveData.postValue(true)
        } else {
            episodeLiveData.postValue(false)
        }
    } else if (result is ErrorResult) {
    }

}

class UpdateWatchList(private val viewModel: ContentDetailViewModel, private val watchList: WatchList, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.UpdateWatchList(watchList)
}
