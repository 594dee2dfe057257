/*
 * Builds one list for deviceListLiveData: a header and the playing devices, then a header and the
 * logged-in devices. The two fetches run one after another, because each async is awaited before
 * the next one starts. Only the logged-in result decides what gets posted: its error goes to
 * errorLiveData, and a failed playing fetch just leaves that section out.
 */
package app.coroutines

import com.selvoto.talkiesapp.model.Device
import com.selvoto.talkiesapp.model.HeaderItem
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.network.ErrorResult
import app.network.SuccessResult

suspend fun SettingViewModel.DeviceListLoadJob(): Unit = coroutineScope {
    val deferredDeviceList = ArrayList<Any>()

    val result = async { fetchPlayingDevices() }.await()
    val result2 = async { fetchLoggedInDevices() }.await()

    when (result) {
        is SuccessResult<*> -> {
            (result.data as? List<Device>)?.let {
                if (it.isNotEmpty()) {
                    deferredDeviceList.add(0, HeaderItem("Playing Devices"))
                    it.forEach {
                        it.isFromPlayingDevice = true
                    }
                    deferredDeviceList.addAll(it)
                }
            }
        }
        is ErrorResult<*> -> {

        }
        else -> {}
    }
    when (result2) {
        is SuccessResult<*> -> {
            (result2.data as? List<Device>)?.let {
                deferredDeviceList.add(HeaderItem("Logged In Devices"))
                deferredDeviceList.addAll(it)
                // The list is posted only here, so a failed logged-in fetch hides the playing
                // devices too.
                deviceListLiveData.postValue(deferredDeviceList)
            }
        }
        is ErrorResult<*> -> {
            errorLiveData.postValue(result2.data)
        }
        else -> {}
    }
}
