package app.coroutines

import app.auth.repo.AuthRepository
import app.auth.repo.RetrofitCallback
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.ResetPinRequest
import app.coroutines.ResponseCallback
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Returns once the request is enqueued; results arrive through the callback.
 */
fun resetPinTask(vm: SettingViewModel, request: ResetPinRequest) {
    // Throws ClassCastException unless loginRepo is an AuthRepository.
    val repository = vm.loginRepo as AuthRepository
    repository.apiService.resetPin(request).enqueue(RetrofitCallback(repository, object : ResponseCallback<BaseResponse> {
        // A null response is published unchanged.
        override fun onResponse(t: BaseResponse?) {
            vm.resetPinResult.value = t
        }

        override fun onError(t: Throwable) {
            vm.errorMessage.onErrorReceived(t)
        }
    }, 1))
}
