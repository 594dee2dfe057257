package app.coroutines

import com.selvoto.talkiesapp.result.ErrorResult
import com.selvoto.talkiesapp.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * A null payload on success leaves playingDevices unchanged; failures go to errorResult instead.
 */
suspend fun playingDevicesTask(viewModel: SettingViewModel) {
    when (val result = viewModel.settingRepo.fetchItems()) {
        is SuccessResult -> result.data?.let { viewModel.playingDevices.value = it }
        is ErrorResult -> viewModel.errorResult.value = result.exception
    }
}
