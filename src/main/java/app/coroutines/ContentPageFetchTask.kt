/*
 * Requests videos for the view model's current quality, then posts the nested result list to
 * videoLiveData or the error to progressLiveData.
 */
package app.coroutines

import app.page.repository.PageRepositoryImpl
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.VideoViewModel

suspend fun contentPageFetchTask(viewModel: VideoViewModel) {
        val quality = viewModel.quality
        val result = (viewModel.repo as PageRepositoryImpl).getVideos(quality)
        if (result is SuccessResult) {
            // Null data, or a null result inside it, posts null here rather than being skipped.
            viewModel.videoLiveData.postValue((result.data)?.result)
        } else if (result is ErrorResult) {
            viewModel.progressLiveData.postValue((result.error))
        }
    }
