package app.coroutines

import com.selvoto.talkiesapp.model.RemoveDeviceRequest
import com.selvoto.talkiesapp.result.ErrorResult
import com.selvoto.talkiesapp.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Shares deviceActionResult with submitPairDeviceTask; null success data leaves it unchanged.
 */
suspend fun removeDeviceTask(vm: SettingViewModel, request: RemoveDeviceRequest) {
    when (val r = vm.settingRepo.removeDevice(request)) {
        is SuccessResult -> r.data?.let { vm.deviceActionResult.value = it }
        is ErrorResult -> vm.errorResult.value = r.exception
    }
}
