/*
 * Updates the profile through the settings view model, then requests a mobile OTP from the
 * settings repository and posts the response or the error.
 */
package app.coroutines

import app.network.ErrorResult
import app.network.SuccessResult
import u4.ApiRepository
import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.model.VerifyMobileOtpResponse
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Updates the profile, then calls requestMobileOtp and posts the OTP response on
 * success or the error otherwise.
 */
internal suspend fun updateProfileAndRequestMobileOtp(
    details: UserDetailResponse,
    settingViewModel: SettingViewModel
) {
    // The OTP request starts only after this call returns, and none of its outcome is checked
    // here.
    settingViewModel.updateProfile(details)

    // settingRepo must be an ApiRepository, or the cast throws.
    when (val result = (settingViewModel.settingRepo as ApiRepository).requestMobileOtp()) {
        is SuccessResult -> {
            // Null data posts nothing, so observers see no update.
            val response = result.data as VerifyMobileOtpResponse?
            if (response != null) {
                settingViewModel.updateMobileLiveData.postValue(response)
            }
        }
        is ErrorResult -> {
            settingViewModel.resetPinLiveData.postValue(result.error)
        }
    }
}
