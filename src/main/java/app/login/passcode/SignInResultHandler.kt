/*
 * Handles results of the passcode sign-in flow for a PasscodeFragment, with the branch fixed at
 * construction deciding how the untyped response is cast and used. Branch 0 routes a signed-in
 * user onward, branch 1 and the fallback report errors (a plain snackbar of the detail versus the
 * shared error handler), and branch 2 moves on to the OTP screen. Each branch dismisses the
 * progress dialog once its cast succeeds, except branch 2 with a null response, which returns
 * first and leaves the dialog and loading state alone.
 */
package app.login.passcode

import app.config2.LoginRouter
import app.otp.OtpFragment
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.SignUpResponse
import com.selvoto.talkiesapp.model.UserDetailResponse

class PasscodeResultHandler(private val fragment: PasscodeFragment, private val branch: Int) :
    (Any?) -> Unit {
    override fun invoke(response: Any?) {
        when (branch) {
            0 -> {
                val userDetail = response as UserDetailResponse?
                AppUtil.dismissProgressDialog()

                // A null user detail only closes the dialog; no routing happens and the user stays
                // on this screen.
                if (userDetail != null) {
                    LoginRouter.routeAfterLogin(fragment.baseActivity, userDetail, null)
                }
            }
            1 -> {
                val errorResponse = response as BaseResponse
                AppUtil.dismissProgressDialog()
                AppUtil.showSnackbar(
                    fragment.binding.rootLayout,
                    errorResponse.detail
                )
            }
            2 -> {
                // Handled once: Back from the OTP screen shows this screen again, not a new OTP screen.
                val signupResponse = response as SignUpResponse? ?: return
                fragment.loginViewModel?.loadingLiveData?.value = null
                AppUtil.dismissProgressDialog()

                val otpFragment = OtpFragment()
                val bundle = fragment.arguments
                // With no arguments on this fragment, the OTP screen gets no arguments at all and
                // so no login flag.
                if (bundle != null) {
                    bundle.putBoolean("isLoginFLow", true)
                    otpFragment.arguments = bundle
                }
                fragment.baseActivity?.let {
                    it.supportFragmentManager?.let {
                        LoginRouter.replaceFragment(otpFragment, it, true, true)
                    }
                }
            }
            else -> {
                val errorResponse = response as BaseResponse
                AppUtil.dismissProgressDialog()
                AppUtil.handleResponseError(
                    fragment.baseActivity,
                    fragment.binding.rootLayout,
                    errorResponse,
                    true
                )
            }
        }
    }
}
