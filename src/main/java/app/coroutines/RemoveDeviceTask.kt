package app.coroutines

import com.selvoto.talkiesapp.model.RemoveDeviceRequest
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The answer goes to the Devices tab: removeDeviceLiveData on success (null data leaves it
 * unchanged), logoutDeviceLiveData on failure.
 */
suspend fun removeDeviceTask(vm: SettingViewModel, request: RemoveDeviceRequest) {
    when (val r = vm.settingRepo.removeDevice(request)) {
        is SuccessResult -> r.data?.let { vm.removeDeviceLiveData.postValue(it) }
        is ErrorResult -> vm.logoutDeviceLiveData.postValue(r.exception)
    }
}

class RemoveDeviceTask(private val vm: SettingViewModel, private val request: RemoveDeviceRequest, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = removeDeviceTask(vm, request)
}
