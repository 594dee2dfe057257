package app.otp

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.config2.LoginRouter
import app.coroutines.userDetailFetchTask
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.SignUpResponse
import com.selvoto.talkiesapp.model.UserDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind selects the callback: 0 (OTP accepted) stores the signed-in user through userDetailFetchTask,
 * 2 routes the stored user-detail response, 1 reports an error with logout set, and any other value
 * shows the resend alert.
 */
class ResponseHandler(
    private val owner: OtpFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> handleUserDetail(result as UserDetailResponse?)
            1 -> {
                val response = result as BaseResponse?
                AppUtil.dismissProgressDialog()
                AppUtil.handleResponseError(owner.baseActivity, owner.binding?.rootLayout, response!!, showError = true)
            }
            2 -> handleUserDetail(result as UserDetailResponse?)
            else -> {
                val response = result as SignUpResponse?
                owner.binding?.rootLayout?.let {
                    AppUtil.showSnackbar(it, "OTP Resend Successfully")
                }
            }
        }
    }

    private fun handleUserDetail(response: UserDetailResponse?) {
        when (kind) {
            0 -> {// validate otp
                Log.d("OtpValidation", "otp success")
                AppUtil.dismissProgressDialog()
                // Stop the resend countdown and add the phone number to the saved arguments before
                // routing; if savedArguments is null, no number is passed on.
                owner.resendTimer?.cancel()
                owner.savedArguments?.putString("phone", owner.phoneNumber)
                // The details are fetched and stored first; their tokenLiveData answer (kind 2) routes.
                val viewModel = owner.loginViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) { userDetailFetchTask(viewModel) }
            }
            else -> if (response != null) {
                val activity = owner.baseActivity
                LoginRouter.routeAfterLogin(activity, response!!, owner.savedArguments)
            }
        }
    }
}
