package app.coroutines

import app.auth.repo.AuthRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.SignUpResponse
import com.selvoto.talkiesapp.viewmodel.SignInViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Signs up and routes the result: stores the auth token on success and posts the
 * response to `emailLiveData`, or delivers the error to `errorLiveData`.
 */
internal suspend fun resendOtp(
    signInViewModel: SignInViewModel,
    mobileNumber: String,
    countryCode: String
) {
    when (val result = (signInViewModel.repo as AuthRepository).requestSignUp(mobileNumber, countryCode)) {
        is SuccessResult -> {
            // A null response or token skips saving, but the response still goes to emailLiveData.
            // saveString takes the token first, then the key.
            val response = result.data as SignUpResponse?
            response?.auth_token?.let { token ->
                signInViewModel.preferences.saveString(token, "auth_token")
            }
            signInViewModel.emailLiveData.postValue(result.data)
        }
        is ErrorResult -> {
            signInViewModel.errorLiveData.postValue(result.error)
        }
    }
}

// The OTP screen launches the confirm step as SignUpCoroutine(vm, otp) and the resend step as
// RequestOtp(vm, phone, "+cc"), so each class runs the function that fits its arguments.
class SignUpCoroutine(private val signInViewModel: SignInViewModel, private val otp: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = signInViewModel.verifyOtp(otp)
}
