package app.coroutines

import com.selvoto.talkiesapp.model.Device
import com.selvoto.talkiesapp.model.HeaderItem
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation

suspend fun deviceListLoader(scope: CoroutineScope, vm: SettingViewModel) {
    val items = mutableListOf<Any>()
    // Each async is awaited immediately, so the two fetches run one after the other.
    val r1 = scope.async { fetchPlayingDevicesTask(vm) }.await()
    val r2 = scope.async { fetchDeviceListTask(vm) }.await()
    // A failed r1 is dropped without reporting an error.
    if (r1 is SuccessResult<*>) {
        (r1.data as List<Device>?)?.let { list ->
            if (list.isNotEmpty()) {
                items.add(0, HeaderItem("Playing Devices"))
                list.forEach { it.isFromPlayingDevice = true }
                items.addAll(list)
            }
        }
    }
    if (r2 is SuccessResult<*>) {
        (r2.data as List<Any>?)?.let { list ->
            if (list.isNotEmpty()) {
                items.add(HeaderItem("Logged In Devices"))
                items.addAll(list)
            }
            // Published only when r2 succeeds with non-null data, even if both sections are empty.
            vm.devicesLiveData.postValue(items)
        }
    } else if (r2 is ErrorResult) {
        vm.statusLiveData.postValue(r2.exception)
    }
}

class DeviceListLoader(private val vm: SettingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deviceListLoader(scope, vm)
}
