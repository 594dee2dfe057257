package app.coroutines

import android.util.Log
import app.network.repository.ApiRepository
import app.result.ErrorResult
import app.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.HomeViewModel

suspend fun categoryDataFetchTask(viewModel: HomeViewModel, categoryId: String) {
        // Throws ClassCastException unless repo is an ApiRepository; categoryId is passed
        // unchanged as the query.
        val result = (viewModel.repo as ApiRepository).fetchByQuery(categoryId)
        if (result is SuccessResult) {
            result.data?.let { viewModel.trendingLiveData.value = it }
        } else if (result is ErrorResult) {
            Log.d("HomeViewModel", "Error on fetchCategoryData " + result.error)
            // Failures go to newReleasesLiveData, so trendingLiveData keeps its previous value.
            viewModel.newReleasesLiveData.value = result.error
        }
    }
