/*
 * Handles the login screen's LiveData results by kind: 0 for the login verification event, 1 for
 * an error response, and any other kind for the user-detail event. Both event paths consume an
 * Event once by setting hasBeenHandled, so observing again after the view is recreated does not
 * navigate a second time. A login result chooses between the OTP screen and the passcode screen
 * from two flags, and the user detail goes to LoginRouter for routing.
 */
package app.login

import android.os.Bundle
import app.config2.Event
import app.config2.LoginRouter
import app.login.passcode.PasscodeFragment
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.model.UserLoginResponse

internal class LoginResponseHandler(private val owner: LoginFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                handleLoginResult(value as Event<UserLoginResponse>)
            }
            1 -> {
                val response = value as BaseResponse?
                AppUtil.dismissProgressDialog()
                val activity = owner.baseActivity
                val rootLayout = owner.binding?.let { binding -> binding.root }
                // Needs both a bound view and a non-null response; if either is null, the !!
                // throws.
                AppUtil.handleResponseError(activity, rootLayout!!, response!!, true)
            }
            else -> {
                handleUserDetail(value as Event<UserDetailResponse>)
            }
        }
    }

    private fun handleUserDetail(event: Event<UserDetailResponse>) {
        AppUtil.dismissProgressDialog()
        // An event is delivered only once
        val content = if (event.hasBeenHandled) {
            null
        } else {
            event.hasBeenHandled = true
            event.content
        }
        if (content != null) {
            val userDetail = content as UserDetailResponse
            LoginRouter.routeAfterLogin(owner.baseActivity, userDetail, null)
        }
    }

    private fun handleLoginResult(event: Event<UserLoginResponse>) {
        AppUtil.dismissProgressDialog()
        // An event is delivered only once
        val loginResponse = if (event.hasBeenHandled) {
            null
        } else {
            event.hasBeenHandled = true
            event.content
        }
        if (loginResponse != null) {
            // The flag is cleared before any branch runs, so it is reset even when no navigation
            // follows because the activity is gone.
            owner.appPreferencesHelper.saveValue(false, "is_social_login")
            // signup_flow_initiated is checked first; for example, true/true still opens the OTP
            // screen, and only false/true reaches the passcode screen.
            if (loginResponse.signup_flow_initiated) {
                LoginFragment.showSignupFragment(owner)
            } else if (loginResponse.password_configured) {
                val bundle = Bundle()
                bundle.putString("phone", owner.phoneNumber)
                bundle.putString("cc", owner.countryCode)
                val fragment = PasscodeFragment()
                fragment.setArguments(bundle)
                val manager = owner.baseActivity?.let { activity -> activity.getSupportFragmentManager() }
                if (manager != null) {
                    LoginRouter.replaceFragment(fragment, manager, true, true)
                }
            } else {
                // With neither flag set, the OTP screen is shown as well.
                LoginFragment.showSignupFragment(owner)
            }
        }
    }
}
