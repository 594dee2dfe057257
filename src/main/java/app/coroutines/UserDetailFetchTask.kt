/*
 * Fetches user details, caches them in preferences and posts them to tokenLiveData; failures go to
 * errorLiveData.
 */
package app.coroutines

import app.auth.repo.AuthRepository
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.LoginViewModel

suspend fun userDetailFetchTask(viewModel: LoginViewModel) {
        val result = (viewModel.repo as AuthRepository).fetchUserDetails()
        if (result is SuccessResult) {
            result.data?.let {
                viewModel.preferences.saveUserDetails(it)
                // isFirstLaunch is set to false only for a complete profile; an incomplete one
                // leaves the flag as it was.
                if (it.isProfileComplete) {
                    viewModel.preferences.save(false, "isFirstLaunch")
                }
            }
            viewModel.tokenLiveData.postValue(result.data)
        } else if (result is ErrorResult) {
            viewModel.errorLiveData.postValue(result.error)
        }
    }
