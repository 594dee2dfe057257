/*
 * Sends edited user details to the server and, on success, saves the same object locally before
 * posting it; on failure it posts the error. It uses the same save-then-post order as
 * completeProfileCoroutine but sends the whole details object rather than a four-field request.
 */
package app.coroutines

import app.auth.repo.AuthRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Updates the user details. On success the given details are stored and posted
 * to the UI; on error the error is posted.
 */
internal suspend fun userDetailSaveCoroutine(
    details: UserDetailResponse,
    settingViewModel: SettingViewModel
) {
    // loginRepo must be an AuthRepository, or the cast throws before the update is sent.
    when (val result = (settingViewModel.loginRepo as AuthRepository).updateUserDetails(details)) {
        is SuccessResult -> {
            // The local copy is the object that was sent, not anything the server returned.
            settingViewModel.appPreferencesHelper.saveUserDetail(details)
            settingViewModel.updateLanguageLiveData.postValue(details)
        }
        is ErrorResult -> {
            settingViewModel.resetPinLiveData.postValue(result.error)
        }
    }
}

class UserDetailSaveCoroutine(private val details: UserDetailResponse, private val settingViewModel: SettingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = userDetailSaveCoroutine(details, settingViewModel)
}
