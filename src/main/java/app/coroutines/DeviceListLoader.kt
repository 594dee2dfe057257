package app.coroutines

import com.selvoto.talkiesapp.model.Device
import com.selvoto.talkiesapp.model.HeaderItem
import com.selvoto.talkiesapp.result.ErrorResult
import com.selvoto.talkiesapp.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun deviceListLoader(scope: CoroutineScope, vm: SettingViewModel) {
    val items = mutableListOf<Any>()
    // Each async is awaited immediately, so the two fetches run one after the other.
    val r1 = scope.async { fetchSettingsTask(vm) }.await()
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
            vm.deviceList.value = items
        }
    } else if (r2 is ErrorResult) {
        vm.errorResult.value = r2.exception
    }
}
