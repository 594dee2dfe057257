/*
 * Loads one page of episodes at the view model's current page counter, then advances the counter
 * and posts the page results. firstLoad is set to false once a page has no next link. The counter
 * changes only on success, so after a failed request the next call asks for the same page again.
 */
package app.coroutines

import app.network.WatchRemoteSource
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.ContentPageModel
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Requests the current page and delivers its results to `playbackLiveData`.
 * Advances `page` and clears `firstLoad` when there is no next page.
 */
internal suspend fun contentPageLoadCoroutine(
    viewModel: ContentDetailViewModel,
    videoId: String?,
    type: String?,
    pid: String?
) {
    // Read once before the request, so page 3 is requested and page becomes 4 afterwards.
    val currentPage = viewModel.page
    when (val result = (viewModel.repo as WatchRemoteSource).getEpisodes(videoId, type, pid, currentPage)) {
        is SuccessResult -> {
            val pageModel = result.data as ContentPageModel?
            if (pageModel?.next.isNullOrEmpty()) {
                // A null page model, a null next and an empty next all count as the last page.
                viewModel.firstLoad = false
            }
            // Incremented on every success, including the last page.
            viewModel.page += 1
            // Posts null when the page model is null.
            viewModel.playbackLiveData.postValue(pageModel?.result)
        }
        is ErrorResult -> {
            // Errors are ignored.
        }
    }
}

class ContentPageLoadCoroutine(private val viewModel: ContentDetailViewModel, private val videoId: String?, private val type: String?, private val pid: String?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = contentPageLoadCoroutine(viewModel, videoId, type, pid)
}
