/*
 * Requests rental options for a content slug through the content detail view model's repository
 * and routes the outcome into that view model's live data. The class wraps the function as a
 * suspend (CoroutineScope) -> Unit whose scope is unused.
 */
package app.coroutines

import app.network.WatchRemoteSource
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.ContentDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Calls `getRentalOptions` for [slug] and delivers the payload or the error to the
 * matching live data.
 */
internal suspend fun fetchRentalOptions(
    viewModel: ContentDetailViewModel,
    slug: String?
) {
    when (val result = (viewModel.repo as WatchRemoteSource).getRentalOptions(slug)) {
        is SuccessResult -> {
            // The data is posted as returned, without a cast, so observers receive whatever type
            // getRentalOptions yields.
            viewModel.loadingLiveData.postValue(result.data)
        }
        is ErrorResult -> {
            viewModel.errorLiveData.postValue(result.error)
        }
    }
}

class ContentSectionFetchCoroutine(private val viewModel: ContentDetailViewModel, private val slug: String?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fetchRentalOptions(viewModel, slug)
}
