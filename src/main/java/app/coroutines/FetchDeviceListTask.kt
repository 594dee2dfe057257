package app.coroutines

import app.network.ApiResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Returns getPairedTvs's raw result; callers handle both success and error.
 */
suspend fun fetchDeviceListTask(viewModel: SettingViewModel): ApiResult<*> {
    return viewModel.settingRepo.getPairedTvs()
}
