package app.coroutines

import app.auth.repo.AuthRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.SignUpResponse
import com.selvoto.talkiesapp.viewmodel.SignInViewModel

/**
 * Signs up and routes the result: stores the auth token on success and posts the
 * response to `emailLiveData`, or delivers the error to `passwordLiveData`.
 */
internal suspend fun signUpCoroutine(
    signInViewModel: SignInViewModel,
    email: String,
    password: String
) {
    when (val result = (signInViewModel.repo as AuthRepository).requestSignUp(email, password)) {
        is SuccessResult -> {
            // A null response or token skips saving, but the response still goes to emailLiveData.
            // saveString takes the token first, then the key.
            val response = result.data as SignUpResponse?
            response?.auth_token?.let { token ->
                signInViewModel.preferences.saveString(token, "auth_token")
            }
            signInViewModel.emailLiveData.g(result.data)
        }
        is ErrorResult -> {
            signInViewModel.passwordLiveData.g(result.error)
        }
    }
}
