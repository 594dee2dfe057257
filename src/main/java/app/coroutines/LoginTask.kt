package app.coroutines

import app.auth.repo.AuthRepository
import app.config2.VerifyResult
import app.result.ErrorResult
import app.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.LoginViewModel

suspend fun loginTask(viewModel: LoginViewModel, username: String, password: String) {
        // Calls registerUser; throws ClassCastException unless repo is an AuthRepository.
        val result = (viewModel.repo as AuthRepository).registerUser(username, password)
        if (result is SuccessResult) {
            result.data?.let {
                val authToken: String? = it.auth_token
                // A null auth_token skips saving, but the result below is still posted.
                if (authToken != null) {
                    viewModel.preferences.save(authToken, "auth_token")
                }
            }
            // Set after the token is saved, even when data is null.
            viewModel.verifyLiveData.value = VerifyResult(result.data)
        } else if (result is ErrorResult) {
            viewModel.signupLiveData.value = result.error
        }
    }
