/*
 * Builds a profile-completion request from a user detail response, sends it through the settings
 * view model's repository, and routes the outcome back into that view model. On success the same
 * details object is saved to preferences before it is posted; on failure only the error is posted.
 * The class wraps the function as a suspend (CoroutineScope) -> Unit and ignores the scope.
 */
package app.coroutines

import app.auth.repo.AuthRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.CompleteProfileRequest
import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Completes the profile from the given details. On success the details are stored
 * and posted to the UI; on error the error is posted.
 */
internal suspend fun completeProfileCoroutine(
    details: UserDetailResponse,
    settingViewModel: SettingViewModel
) {
    // Only four fields are copied, and the arguments are positional, so this order must match
    // CompleteProfileRequest's parameter order.
    val request = CompleteProfileRequest(
        details.firstName,
        details.email,
        details.mobileNumber,
        details.countryCode
    )
    // loginRepo must be an AuthRepository instance, or the cast throws ClassCastException before
    // any request is sent.
    when (val result = (settingViewModel.loginRepo as AuthRepository).completeProfile(request)) {
        is SuccessResult -> {
            // Saving comes first, so anything that reads preferences when the post arrives finds
            // the new details.
            settingViewModel.appPreferencesHelper.saveUserDetail(details)
            settingViewModel.updateLanguageLiveData.postValue(details)
        }
        is ErrorResult -> {
            // postValue is used because this may run off the main thread; LiveData delivers the
            // latest posted value on the main thread.
            settingViewModel.resetPinLiveData.postValue(result.error)
        }
    }
}

class CompleteProfileCoroutine(private val details: UserDetailResponse, private val settingViewModel: SettingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = completeProfileCoroutine(details, settingViewModel)
}
