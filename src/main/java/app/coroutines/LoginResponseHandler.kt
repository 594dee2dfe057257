package app.coroutines

import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.viewmodel.LoginViewModel

/**
 * Result of the passcode login (loginWithRequestTask): the user's details go to loginLiveData,
 * an error BaseResponse to signupLiveData, as loginTask does with its errors.
 */
class LoginResponseHandler(private val viewModel: LoginViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value is BaseResponse) {
            viewModel.signupLiveData.postValue(value)
        } else {
            viewModel.loginLiveData.postValue(value)
        }
    }
}
