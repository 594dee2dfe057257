/*
 * Moves the profile update and the mobile OTP request onto the IO dispatcher and suspends the
 * caller until both finish. The class exposes this as a suspend (CoroutineScope) -> Unit that
 * ignores its scope.
 */
package app.coroutines

import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [updateProfileAndRequestMobileOtp] on the IO dispatcher.
 */
internal suspend fun userDetailUpdateLauncher(
    details: UserDetailResponse,
    settingViewModel: SettingViewModel
) {
    // withContext returns only after the block completes, and exceptions thrown inside it
    // propagate to the caller.
    withContext(Dispatchers.IO) {
        updateProfileAndRequestMobileOtp(details, settingViewModel)
    }
}

class UserDetailUpdateLauncher(private val details: UserDetailResponse, private val settingViewModel: SettingViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = userDetailUpdateLauncher(details, settingViewModel)
}
