/*
 * Sends a profile-completion request built from separate name, email, mobile and country code
 * values, and reports the result on the sign-in view model: a true flag on success or the error on
 * failure. Unlike completeProfileCoroutine, it saves nothing locally. The class adapts the
 * function to a suspend (CoroutineScope) -> Unit and ignores the scope.
 */
package app.coroutines

import app.auth.repo.AuthRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.CompleteProfileRequest
import com.selvoto.talkiesapp.viewmodel.SignInViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Completes the profile and either signals completion or delivers the error
 * to the matching live data.
 */
internal suspend fun signInCompleteProfileCoroutine(
    firstName: String,
    email: String,
    mobileNumber: String?,
    countryCode: String,
    signInViewModel: SignInViewModel
) {
    // Only mobileNumber may be null; the other three are non-null strings.
    val request = CompleteProfileRequest(firstName, email, mobileNumber, countryCode)
    // repo must be an AuthRepository, or the cast throws before the request is sent.
    when (val result = (signInViewModel.repo as AuthRepository).completeProfile(request)) {
        is SuccessResult -> {
            // Only true is posted here, and the response data is dropped.
            signInViewModel.loadingLiveData.postValue(true)
        }
        is ErrorResult -> {
            signInViewModel.errorLiveData.postValue(result.error)
        }
    }
}

class SignInCompleteProfileCoroutine(private val firstName: String, private val email: String, private val mobileNumber: String?, private val countryCode: String, private val signInViewModel: SignInViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = signInCompleteProfileCoroutine(firstName, email, mobileNumber, countryCode, signInViewModel)
}
