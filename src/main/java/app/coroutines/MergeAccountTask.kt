package app.coroutines

import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.MergeAccountRequest
import com.selvoto.talkiesapp.repository.ApiCallback
import u4.ApiRepository
import app.coroutines.ResponseCallback
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Returns immediately; the request is enqueued and the callbacks fire later.
 */
fun mergeAccountTask(vm: SettingViewModel, request: MergeAccountRequest) {
    // Throws ClassCastException unless settingRepo is an ApiRepository.
    val repository = vm.settingRepo as ApiRepository
    repository.apiService.mergeAccount(request).enqueue(
        ApiCallback(
            repository,
            object : ResponseCallback<BaseResponse> {
                // A null response is published as is.
                override fun onResponse(baseResponse: BaseResponse?) {
                    vm.mergeAccountResult.value = baseResponse
                }

                override fun onError(t: Throwable) {
                    vm.errorMessage.onErrorReceived(t)
                }
            },
            0
        )
    )
}
