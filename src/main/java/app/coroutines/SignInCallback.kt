/*
 * The split is by type only: any BaseResponse, even one with status true, goes to errorLiveData,
 * and every other value, null included, goes to loginLiveData.
 */
package app.coroutines

import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.viewmodel.SignInViewModel

/**
 * Result of the OTP check (verifyOtp): the signed-in user's details go to loginLiveData, an
 * error BaseResponse to errorLiveData.
 */
class SignInCallback(private val viewModel: SignInViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value is BaseResponse) {
            viewModel.errorLiveData.postValue(value)
        } else {
            viewModel.loginLiveData.postValue(value)
        }
    }
}
