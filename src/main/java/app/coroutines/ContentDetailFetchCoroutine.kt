/*
 * Fetches one content item by id through the content detail view model's repository and posts
 * either the returned data or the error into that view model's live data. The class adapts the
 * function to a suspend (CoroutineScope) -> Unit for a coroutine builder and does not use the
 * scope.
 */
package app.coroutines

import app.network.WatchRemoteSource
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the item for [videoId] and posts it to `detailLiveData` on success
 * or the error to `relatedLiveData`.
 */
internal suspend fun contentDetailFetchCoroutine(
    viewModel: ContentDetailViewModel,
    videoId: String?
) {
    // A null videoId is passed to getContentDetail unchanged.
    when (val result = (viewModel.repo as WatchRemoteSource).getContentDetail(videoId)) {
        is SuccessResult -> {
            viewModel.detailLiveData.postValue(result.data)
        }
        is ErrorResult -> {
            viewModel.relatedLiveData.postValue(result.error)
        }
    }
}

class ContentDetailFetchCoroutine(private val viewModel: ContentDetailViewModel, private val videoId: String?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = contentDetailFetchCoroutine(viewModel, videoId)
}
