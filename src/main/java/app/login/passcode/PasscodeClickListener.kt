/*
 * Handles clicks on the passcode login screen by type: back goes through the activity's back
 * dispatcher, login joins the six digit boxes and calls loginWithRequestTask, help shows the
 * support dialog, and "forgot passcode" calls requestSignUp. Both network paths run on the view
 * model's scope on the IO dispatcher and report through the view model's LiveData.
 */
package app.login.passcode

import android.view.View
import androidx.lifecycle.viewModelScope
import app.coroutines.loginWithRequestTask
import app.detail2.SupportDialog
import app.network.ErrorResult
import app.network.SuccessResult
import app.util.AppUtil
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.SignUpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Clicks on the passcode login screen: 0 back, 1 log in with the six digits, 2 help, any other
 * value "forgot passcode", which requests a new OTP for the phone number.
 */
class PasscodeClickListener(private val fragment: PasscodeFragment, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // Going through the dispatcher lets registered back callbacks act before the default
            // back handling.
            0 -> fragment.baseActivity?.onBackPressedDispatcher?.onBackPressed()
            1 -> {
                val binding = fragment.binding
                // Boxes 1 to 6 join to "123456"; blank boxes add nothing.
                val pin = listOf(
                    binding.digitOne, binding.digitTwo, binding.digitThree,
                    binding.digitFour, binding.digitFive, binding.digitSix
                ).joinToString("") { it.text }
                // Only an all-empty entry is stopped here; shorter codes go to the server.
                if (pin.isEmpty()) {
                    AppUtil.showSnackbar(binding.rootLayout, fragment.getString(R.string.enter_passcode_msg))
                    return
                }
                // A missing view model ends the click before the progress dialog opens, so none is
                // left showing.
                val viewModel = fragment.loginViewModel ?: return
                fragment.baseActivity?.let { AppUtil.showProgressDialog(it) }
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    loginWithRequestTask(viewModel, fragment.phone, pin)
                }
            }
            2 -> fragment.baseActivity?.let {
                SupportDialog().show(it.supportFragmentManager, "HelpInfoDialogFragment")
            }
            else -> {
                val viewModel = fragment.loginViewModel ?: return
                fragment.baseActivity?.let { AppUtil.showProgressDialog(it) }
                // The reply goes to loadingLiveData, whose handler opens the OTP screen.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // The country code gets a leading "+", so "91" is sent as "+91".
                    when (val result = viewModel.repo.requestSignUp(fragment.phone, "+" + fragment.country_code)) {
                        is SuccessResult -> {
                            // The body may be null; then no token is saved, but null is still
                            // posted.
                            val response = result.data as SignUpResponse?
                            response?.auth_token?.let { viewModel.preferences.saveString(it, "auth_token") }
                            viewModel.loadingLiveData.postValue(response)
                        }
                        is ErrorResult -> viewModel.signupLiveData.postValue(result.error)
                    }
                }
            }
        }
    }
}
