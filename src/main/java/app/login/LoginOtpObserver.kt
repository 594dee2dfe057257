/*
 * Turns the reset-passcode results into screen changes: every result first dismisses the progress
 * dialog opened by the click, then kind 0 moves on and any other kind shows the error.
 */
package app.login

import android.os.Bundle
import app.config2.LoginRouter
import app.login.passcode.PasscodeFragment
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse

/**
 * Results of setting the passcode on the confirm screen: kind 0 the success flag, which opens the
 * passcode login screen for the same number; any other kind the error response.
 */
class LoginOtpObserver(private val owner: LoginOtpFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        AppUtil.dismissProgressDialog()
        when (kind) {
            0 -> {
                // Only a Boolean true moves on; false or null leaves the user on this screen.
                if (value == true) {
                    val fragment = PasscodeFragment()
                    // The confirm screen's own arguments, or an empty bundle when it has none,
                    // carry the number over to the login screen.
                    fragment.arguments = owner.arguments ?: Bundle()
                    owner.baseActivity?.supportFragmentManager?.let {
                        LoginRouter.replaceFragment(fragment, it, false, true)
                    }
                }
            }
            else -> {
                // The root layout is where the error message is shown.
                AppUtil.handleResponseError(owner.baseActivity, owner.binding.rootLayout, value as BaseResponse, true)
            }
        }
    }
}
