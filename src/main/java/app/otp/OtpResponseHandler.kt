package app.otp

import android.util.Log
import app.config2.LoginRouter
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.SignUpResponse
import com.selvoto.talkiesapp.model.UserDetailResponse

/**
 * kind selects the callback: 0 and 2 route a user-detail response, 1 reports an error with logout
 * set, and any other value shows the resend alert.
 */
class ResponseHandler(
    private val owner: OtpFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> handleUserDetail(p1 as UserDetailResponse?)
            1 -> {
                val response = p1 as BaseResponse?
                AppUtil.dismissProgressDialog()
                AppUtil.handleResponseError(owner.baseActivity, owner.binding?.rootLayout, response!!, showError = true)
            }
            2 -> handleUserDetail(p1 as UserDetailResponse?)
            else -> {
                val response = p1 as SignUpResponse?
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
                val activity = owner.baseActivity
                LoginRouter.routeAfterLogin(activity, response!!, owner.savedArguments)
            }
            else -> if (response != null) {
                val args = null
                LoginRouter.routeAfterLogin(owner.baseActivity, response, args)
            }
        }
    }
}
