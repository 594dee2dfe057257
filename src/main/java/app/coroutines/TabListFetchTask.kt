/*
 * Loads the home tab list and posts it to homeLiveData, or logs the failure and posts it to
 * bannerLiveData, the same channel the category and spotlight fetches use for errors.
 */
package app.coroutines

import android.util.Log
import app.network.repository.ApiRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.HomeViewModel

suspend fun tabListFetchTask(viewModel: HomeViewModel) {
        val result = (viewModel.repo as ApiRepository).getHomeTabs()
        if (result is SuccessResult) {
            (result.data)?.let { viewModel.homeLiveData.postValue(it) }
        } else if (result is ErrorResult) {
            Log.d("HomeViewModel", "Error on fetchTabList " + result.error)
            viewModel.bannerLiveData.postValue((result.error))
        }
    }
