/*
 * Fetches the playing devices via settingRepo.fetchStatus for DeviceListLoadJob.
 */
package app.coroutines

import com.selvoto.talkiesapp.viewmodel.SettingViewModel

suspend fun SettingViewModel.fetchPlayingDevices() = settingRepo.fetchStatus()
