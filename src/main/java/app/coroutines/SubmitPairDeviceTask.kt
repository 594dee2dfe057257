package app.coroutines

import com.selvoto.talkiesapp.model.PairDeviceRequest
import com.selvoto.talkiesapp.result.ErrorResult
import com.selvoto.talkiesapp.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Calls registerDevice, not pairDevice, and publishes to deviceActionResult like removeDeviceTask.
 */
suspend fun submitPairDeviceTask(vm: SettingViewModel, request: PairDeviceRequest) {
    when (val r = vm.settingRepo.registerDevice(request)) {
        is SuccessResult -> r.data?.let { vm.deviceActionResult.value = it }
        is ErrorResult -> vm.errorResult.value = r.exception
    }
}
