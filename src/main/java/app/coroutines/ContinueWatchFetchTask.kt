package app.coroutines

import android.util.Log
import app.network.repository.ApiRepository
import app.result.ErrorResult
import app.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.HomeViewModel

suspend fun continueWatchFetchTask(viewModel: HomeViewModel, key: String) {
        // key is passed to fetchById as is; throws ClassCastException unless repo is an
        // ApiRepository.
        val result = (viewModel.repo as ApiRepository).fetchById(key)
        if (result is SuccessResult) {
            result.data?.let { viewModel.genresLiveData.value = it }
        } else if (result is ErrorResult) {
            // A failure is only logged; no LiveData changes.
            Log.d("HomeViewModel", "Error on fetchContinueWatchData " + result.error)
        }
    }
