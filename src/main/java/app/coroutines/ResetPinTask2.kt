/*
 * Sends a PIN reset request and posts true to resetLiveData on success, ignoring the response
 * body, or posts the error to otpLiveData on failure.
 */
package app.coroutines

import app.auth.repo.AuthRepository
import com.selvoto.talkiesapp.model.ResetPinRequest
import com.selvoto.talkiesapp.viewmodel.LoginViewModel
import app.network.ErrorResult
import app.network.SuccessResult

suspend fun resetPinTask2(viewModel: LoginViewModel, request: ResetPinRequest) {
        val result = (viewModel.repo as AuthRepository).resetPin(request)
        if (result is SuccessResult) {
            viewModel.resetLiveData.postValue(true)
        } else if (result is ErrorResult) {
            viewModel.otpLiveData.postValue(result.error)
        }
    }
