/*
 * Returns fetchCount's raw result unchanged; deviceListLoader awaits it for its playing-devices
 * section.
 */
package app.coroutines

import app.network.ApiResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

suspend fun fetchPlayingDevicesTask(viewModel: SettingViewModel): ApiResult<*> {
    return viewModel.settingRepo.fetchCount()
}
