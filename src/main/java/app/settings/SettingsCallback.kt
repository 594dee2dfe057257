package app.settings

import app.config2.LoginRouter
import app.login.LoginFragment
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse

/**
 * Observer body of the settings screen: kind 0 handles the logout result, any other kind an error.
 */
class SettingsCallback(private val fragment: SettingsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        AppUtil.dismissProgressDialog()
        val activity = fragment.baseActivity
        if (kind == 0) {
            // Logged out: the stored session is cleared and the login screen replaces this one.
            activity?.appPreferencesHelper?.sharedPreferences?.edit()?.clear()?.apply()
            activity?.supportFragmentManager?.let { LoginRouter.replaceFragment(LoginFragment(), it, false, true) }
        } else {
            AppUtil.handleResponseError(activity, fragment.view, value as BaseResponse, true)
        }
    }
}
