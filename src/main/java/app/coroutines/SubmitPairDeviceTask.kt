/*
 * Registers a device through settingRepo and posts the result on the view model. A failure's
 * exception goes to statusLiveData, the same field pairDeviceTask uses for its errors.
 * SubmitPairDeviceTask holds the view model and request so the call can run later as a suspending
 * lambda over a CoroutineScope.
 */
package app.coroutines

import com.selvoto.talkiesapp.model.PairDeviceRequest
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Calls registerDevice, not pairDevice, and publishes to tabsLiveData (the TV tab's unpair result).
 */
suspend fun submitPairDeviceTask(vm: SettingViewModel, request: PairDeviceRequest) {
    when (val r = vm.settingRepo.registerDevice(request)) {
        is SuccessResult -> r.data?.let { vm.tabsLiveData.postValue(it) }
        is ErrorResult -> vm.statusLiveData.postValue(r.exception)
    }
}

class SubmitPairDeviceTask(private val vm: SettingViewModel, private val request: PairDeviceRequest, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = submitPairDeviceTask(vm, request)
}
