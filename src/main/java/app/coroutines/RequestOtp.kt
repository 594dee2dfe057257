package app.coroutines

import app.auth.repo.AuthRepository
import app.auth.repo.RetrofitCallback
import com.selvoto.talkiesapp.model.OTPRequest
import com.selvoto.talkiesapp.viewmodel.SignInViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

fun SignInViewModel.verifyOtp(otpCode: String) {

    // A missing token becomes an empty string, which is still sent.
    val token = preferences.sharedPreferences.getString("auth_token", "") as String
    val otpRequest = OTPRequest(token, otpCode)
    val onResult = SignInCallback(this, 3)

    val authRepository = repo as AuthRepository
    // Returns at once. Enqueue runs the call asynchronously and delivers the outcome to
    // SignInCallback.
    authRepository.authApi.verifyOtp(otpRequest).enqueue(RetrofitCallback(authRepository, onResult, 3))
}

// The OTP screen launches the confirm step as SignUpCoroutine(vm, otp) and the resend step as
// RequestOtp(vm, phone, "+cc"), so each class runs the function that fits its arguments.
class RequestOtp(private val signInViewModel: SignInViewModel, private val mobileNumber: String, private val countryCode: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resendOtp(signInViewModel, mobileNumber, countryCode)
}
