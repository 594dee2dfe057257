package app.coroutines

import android.util.Log
import app.network.repository.ApiRepository
import app.result.ErrorResult
import app.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.HomeViewModel

suspend fun spotlightFetchTask(viewModel: HomeViewModel, key: String) {
        // Throws ClassCastException unless repo is an ApiRepository.
        val result = (viewModel.repo as ApiRepository).fetchByKey(key)
        if (result is SuccessResult) {
            result.data?.let { viewModel.sectionLiveData.value = it }
        } else if (result is ErrorResult) {
            Log.d("HomeViewModel", "Error on fetchSpotlight " + result.error)
            // The category fetch posts its errors to newReleasesLiveData as well, so whichever
            // fails last overwrites the other.
            viewModel.newReleasesLiveData.value = result.error
        }
    }
