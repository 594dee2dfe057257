package app.coroutines

import app.auth.repo.AuthRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.CompleteProfileRequest
import com.selvoto.talkiesapp.viewmodel.SignInViewModel

/**
 * Completes the profile and either signals completion or delivers the error
 * to the matching live data.
 */
internal suspend fun signInCompleteProfileCoroutine(
    firstName: String,
    email: String,
    mobileNumber: String,
    countryCode: String,
    signInViewModel: SignInViewModel
) {
    val request = CompleteProfileRequest(firstName, email, mobileNumber, countryCode)
    when (val result = (signInViewModel.repo as AuthRepository).completeProfile(request)) {
        is SuccessResult -> {
            // Success is signalled only by true on loadingLiveData, with no response data; errors
            // go to errorLiveData, so observers need both.
            signInViewModel.loadingLiveData.g(true)
        }
        is ErrorResult -> {
            signInViewModel.errorLiveData.g(result.error)
        }
    }
}
