package app.coroutines

import app.auth.repo.AuthRepository
import app.auth.repo.RetrofitCallback
import com.selvoto.talkiesapp.model.OTPRequest
import com.selvoto.talkiesapp.viewmodel.SignInViewModel

fun SignInViewModel.RequestOtp(otpCode: String) {

    // A missing token becomes an empty string, which is still sent.
    val token = preferences.sharedPreferences.getString("auth_token", "") as String
    val otpRequest = OTPRequest(token, otpCode)
    val onResult = SignInCallback(this, 3)

    val authRepository = repo as AuthRepository
    // Returns at once. Enqueue runs the call asynchronously and delivers the outcome to
    // SignInCallback.
    authRepository.api.requestOtp(otpRequest).enqueue(RetrofitCallback(authRepository, onResult, 3))
}
