package app.coroutines

import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Null data on success leaves itemsLiveData untouched; only failures write errorLiveData.
 */
suspend fun loggedInDevicesTask(viewModel: SettingViewModel) {
    when (val result = viewModel.settingRepo.fetchDetails()) {
        is SuccessResult -> result.data?.let { viewModel.itemsLiveData.postValue(it) }
        is ErrorResult -> viewModel.errorLiveData.postValue(result.exception)
    }
}
