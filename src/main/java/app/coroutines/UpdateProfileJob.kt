/*
 * Two server calls run in sequence, signInWithGoogle and then fetchUserDetails, with the
 * preference writes and userDetailFetchTask between them. That means the token and the
 * social-login flag are already stored before the detail fetch starts.
 */
package app.coroutines

import app.config2.Event
import app.network.ErrorResult
import app.network.SuccessResult
import app.util.AppUtil
import com.selvoto.talkiesapp.model.SignUpRequest
import com.selvoto.talkiesapp.model.UserLoginResponse
import com.selvoto.talkiesapp.viewmodel.LoginViewModel

/**
 * Signs in with a Google ID token: the token is sent with the device fields, the returned
 * auth_token is saved like loginTask saves it, the signed-in user is stored through
 * userDetailFetchTask, and the user's details go to navigationLiveData as an Event for routing;
 * errors go to signupLiveData.
 */
suspend fun LoginViewModel.signInWithGoogle(idToken: String) {
    val request = SignUpRequest(
        userName = idToken,
        buildVersion = "4.5.3",
        deviceName = "${AppUtil.getBrand()} ${AppUtil.getModel()}",
        deviceType = "Android",
        deviceVersion = AppUtil.getSdkVersion().toString()
    )
    when (val result = repo.signInWithGoogle(request)) {
        is SuccessResult -> {
            (result.data as UserLoginResponse?)?.auth_token?.let { preferences.save(it, "auth_token") }
            // This flag is written as true even when the reply carries no auth_token.
            preferences.save(true, "is_social_login")
            userDetailFetchTask(this)
            // A failure of this second call goes to signupLiveData like a failed sign-in, even
            // though the token and the flag are already saved by then.
            when (val detail = repo.fetchUserDetails()) {
                is SuccessResult -> navigationLiveData.postValue(Event(detail.data))
                is ErrorResult -> signupLiveData.postValue(detail.error)
            }
        }
        is ErrorResult -> signupLiveData.postValue(result.error)
    }
}
