/*
 * Builds the settings device list by awaiting two repository results and merging them into one
 * list of section headers and devices. The playing-devices section comes first, with each Device
 * flagged as coming from it. The logged-in section follows. The merged list is posted to
 * devicesLiveData, and a failed list fetch goes to statusLiveData.
 */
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
    // Each async is awaited straight away, so the two fetches run one after the other rather than
    // concurrently.
    val playingResult = scope.async { fetchPlayingDevicesTask(vm) }.await()
    val deviceListResult = scope.async { fetchDeviceListTask(vm) }.await()
    // A failed playingResult is dropped without reporting an error.
    if (playingResult is SuccessResult<*>) {
        (playingResult.data as List<Device>?)?.let { list ->
            if (list.isNotEmpty()) {
                items.add(0, HeaderItem("Playing Devices"))
                // The flag is set in place on the Device objects that the repository returned.
                list.forEach { it.isFromPlayingDevice = true }
                items.addAll(list)
            }
        }
    }
    if (deviceListResult is SuccessResult<*>) {
        (deviceListResult.data as List<Any>?)?.let { list ->
            if (list.isNotEmpty()) {
                items.add(HeaderItem("Logged In Devices"))
                items.addAll(list)
            }
            // Published only when deviceListResult succeeds with non-null data, even if both sections are empty.
            vm.devicesLiveData.postValue(items)
        }
    } else if (deviceListResult is ErrorResult) {
        vm.statusLiveData.postValue(deviceListResult.exception)
    }
}

class DeviceListLoader(private val vm: SettingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deviceListLoader(scope, vm)
}
