package app.coroutines

import com.selvoto.talkiesapp.result.ErrorResult
import com.selvoto.talkiesapp.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Null data on success leaves loggedInDevices untouched; only failures write errorResult.
 */
suspend fun loggedInDevicesTask(viewModel: SettingViewModel) {
    when (val result = viewModel.settingRepo.fetchDetails()) {
        is SuccessResult -> result.data?.let { viewModel.loggedInDevices.value = it }
        is ErrorResult -> viewModel.errorResult.value = result.exception
    }
}
