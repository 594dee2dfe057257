/*
 * Loads the first page of episodes for each section in a content detail list, one section after
 * another, and posts each section's title with its results. Every section shares the view model's
 * page counter, which is reset before each request, so page is 1 after a non-empty run. A slow
 * request delays the sections after it.
 */
package app.coroutines

import app.network.WatchRemoteSource
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.model.ContentPageModel
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Iterates the section list, resets the page, and for each entry requests the
 * first page, delivering the title and its results to `seasonLiveData`.
 */
internal suspend fun contentDetailsLoopCoroutine(
    contentDetails: ArrayList<ContentDetailModel>,
    viewModel: ContentDetailViewModel
) {
    // An empty list makes no requests and posts nothing.
    contentDetails.forEach { contentDetail ->
        viewModel.page = 1
        // The slug is null whenever videoSectionType is null.
        val videoSectionType = contentDetail.videoSectionType
        // An empty string goes in the first position, where contentPageLoadCoroutine passes a
        // video id.
        when (
            val result = (viewModel.repo as WatchRemoteSource).getEpisodes(
                "",
                videoSectionType?.slug,
                contentDetail.pid,
                viewModel.page
            )
        ) {
            is SuccessResult -> {
                // A failed section posts nothing, so observers get one Pair per successful
                // section; its second value is null when the data is null.
                val pageModel = result.data as ContentPageModel?
                viewModel.seasonLiveData.postValue(
                    Pair(contentDetail.title, pageModel?.result)
                )
            }
            is ErrorResult -> {
                // Errors are ignored.
            }
        }
    }
}

class ContentDetailsLoopCoroutine(private val contentDetails: ArrayList<ContentDetailModel>, private val viewModel: ContentDetailViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = contentDetailsLoopCoroutine(contentDetails, viewModel)
}
