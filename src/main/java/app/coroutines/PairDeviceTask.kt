package app.coroutines

import com.selvoto.talkiesapp.model.PairDeviceRequest
import com.selvoto.talkiesapp.result.ErrorResult
import com.selvoto.talkiesapp.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Null data on success leaves pairDeviceResult unchanged; failures only write errorResult.
 */
suspend fun pairDeviceTask(vm: SettingViewModel, request: PairDeviceRequest) {
    when (val r = vm.settingRepo.pairDevice(request)) {
        is SuccessResult -> r.data?.let { vm.pairDeviceResult.value = it }
        is ErrorResult -> vm.errorResult.value = r.exception
    }
}
