/*
 * Enqueues a PIN-reset request through the login repository's auth API and reports the
 * asynchronous answer on the view model. The response body is posted to updateProfileLiveData and
 * any error to errorLiveData. The function returns as soon as the call is enqueued.
 */
package app.coroutines

import app.auth.repo.AuthRepository
import app.auth.repo.RetrofitCallback
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.ResetPinRequest
import app.coroutines.ResponseCallback
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

fun resetPinTask(vm: SettingViewModel, request: ResetPinRequest) {
    // Requires loginRepo to be an AuthRepository, or the cast throws.
    val repository = vm.loginRepo as AuthRepository
    repository.authApi.resetPinCall(request).enqueue(RetrofitCallback(repository, object : ResponseCallback<BaseResponse> {
        override fun onResponse(t: BaseResponse?) {
            vm.updateProfileLiveData.postValue(t)
        }

        override fun onError(t: Throwable) {
            vm.errorLiveData.postValue(t)
        }
    }, 1))
}

class ResetPinTask(private val vm: SettingViewModel, private val request: ResetPinRequest, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resetPinTask(vm, request)
}
