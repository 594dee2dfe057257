/*
 * Sends a pair-device request through settingRepo and hands the typed ApiResult to the view
 * model's LiveData rather than returning it. PairDeviceTask stores the view model and request so
 * the call can run later as a suspending lambda over a CoroutineScope.
 */
package app.coroutines

import com.selvoto.talkiesapp.model.PairDeviceRequest
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Null data on success leaves pairedDevicesLiveData unchanged; failures only write statusLiveData.
 */
suspend fun pairDeviceTask(vm: SettingViewModel, request: PairDeviceRequest) {
    when (val r = vm.settingRepo.pairDevice(request)) {
        is SuccessResult -> r.data?.let { vm.pairedDevicesLiveData.postValue(it) }
        is ErrorResult -> vm.statusLiveData.postValue(r.exception)
    }
}

class PairDeviceTask(private val vm: SettingViewModel, private val request: PairDeviceRequest, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = pairDeviceTask(vm, request)
}
