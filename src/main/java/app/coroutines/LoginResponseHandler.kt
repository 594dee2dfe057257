/*
 * A function object invoked with the login result. Inside the coroutine the order matters:
 * loginLiveData fires only after userDetailFetchTask has finished storing the user.
 */
package app.coroutines

import androidx.lifecycle.viewModelScope
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.viewmodel.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Result of the passcode login (loginWithRequestTask): the signed-in user is stored through
 * userDetailFetchTask, then the user's details go to loginLiveData; an error BaseResponse goes to
 * signupLiveData, as loginTask does with its errors.
 */
class LoginResponseHandler(private val viewModel: LoginViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any BaseResponse counts as an error here, whatever its status, and every other value,
        // including null, takes the success path.
        if (value is BaseResponse) {
            viewModel.signupLiveData.postValue(value)
        } else {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                userDetailFetchTask(viewModel)
                viewModel.loginLiveData.postValue(value)
            }
        }
    }
}
