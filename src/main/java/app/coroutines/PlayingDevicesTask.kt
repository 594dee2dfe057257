package app.coroutines

import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * A null payload on success leaves settingsLiveData unchanged; failures go to errorLiveData instead.
 */
suspend fun playingDevicesTask(viewModel: SettingViewModel) {
    when (val result = viewModel.settingRepo.fetchItems()) {
        is SuccessResult -> result.data?.let { viewModel.settingsLiveData.postValue(it) }
        is ErrorResult -> viewModel.errorLiveData.postValue(result.exception)
    }
}
