/*
 * The reply is split on BaseResponse.status alone. Null, a value that is not a BaseResponse, and a
 * BaseResponse with status true all go to updateProfileLiveData.
 */
package app.coroutines

import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Result of the verify-mobile call (verifyMobileCoroutine): the reply goes to updateProfileLiveData,
 * a failed one (status false) to resetPinLiveData.
 */
class SettingResponseHandler(private val viewModel: SettingViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value is BaseResponse && !value.status) {
            viewModel.resetPinLiveData.postValue(value)
        } else {
            viewModel.updateProfileLiveData.postValue(value)
        }
    }
}
