/*
 * Sends a merge-account request through the repository's Retrofit service and reports the answer
 * on the view model's LiveData instead of returning it. The call is enqueued, so the function
 * returns before any response arrives. The response body is posted to mergeAccountLiveData and any
 * error to errorLiveData.
 */
package app.coroutines

import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.MergeAccountRequest
import app.auth.repo.RetrofitCallback
import u4.ApiRepository
import app.coroutines.ResponseCallback
import com.selvoto.talkiesapp.viewmodel.SettingViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

fun mergeAccountTask(vm: SettingViewModel, request: MergeAccountRequest) {
    // Requires settingRepo to be an ApiRepository, or the cast throws.
    val repository = vm.settingRepo as ApiRepository
    repository.selvotoService.mergeAccount(request).enqueue(
        RetrofitCallback(
            repository,
            object : ResponseCallback<BaseResponse> {
                override fun onResponse(baseResponse: BaseResponse?) {
                    vm.mergeAccountLiveData.postValue(baseResponse)
                }

                override fun onError(t: Throwable) {
                    vm.errorLiveData.postValue(t)
                }
            },
            0
        )
    )
}

class MergeAccountTask(private val vm: SettingViewModel, private val request: MergeAccountRequest, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Only starts the enqueued call and does not suspend until the merge finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) = mergeAccountTask(vm, request)
}
