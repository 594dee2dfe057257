/*
 * Handles clicks on the confirm-passcode screen: kind 0 opens the support dialog, and any other
 * kind reads the six digit boxes, checks them against the passcode from the previous screen and
 * starts the reset call. The progress dialog shown before the call is closed by LoginOtpObserver
 * when a result arrives.
 */
package app.login

import android.view.View
import androidx.lifecycle.viewModelScope
import app.coroutines.resetPinTask2
import app.detail2.SupportDialog
import app.util.AppUtil
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.ResetPinRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Clicks on the confirm-passcode screen: kind 0 help, any other kind submits the re-typed
 * passcode, which must equal the one entered on the previous screen.
 */
class LoginOtpClickListener(private val owner: LoginOtpFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> owner.baseActivity?.let {
                SupportDialog().show(it.supportFragmentManager, "HelpInfoDialogFragment")
            }
            else -> {
                val binding = owner.binding
                // Each box holds one digit, so boxes reading 1 to 6 join to "123456"; empty boxes
                // add nothing, so a partly filled code is shorter and fails the equality check
                // below.
                val confirm = listOf(
                    binding.digitOne, binding.digitTwo, binding.digitThree,
                    binding.digitFour, binding.digitFive, binding.digitSix
                ).joinToString("") { it.text }
                // Only a code with every box empty gets this message; a partial code reaches the
                // mismatch branch.
                if (confirm.isEmpty()) {
                    AppUtil.showSnackbar(binding.rootLayout, owner.getString(R.string.enter_passcode_msg))
                    return
                }
                if (confirm != owner.pin) {
                    AppUtil.showSnackbar(binding.rootLayout, owner.getString(R.string.passcode_mismatch))
                    return
                }
                // Returning before the progress dialog is shown means no dialog is left open when
                // there is no view model.
                val viewModel = owner.viewModel ?: return
                owner.baseActivity?.let { AppUtil.showProgressDialog(it) }
                val authToken = viewModel.preferences.sharedPreferences.getString("auth_token", null)
                // An empty OTP is sent as null; the first passcode and its confirmation are both
                // sent.
                val request = ResetPinRequest(authToken, owner.otp.ifEmpty { null }, owner.pin, confirm, null)
                viewModel.viewModelScope.launch(Dispatchers.IO) { resetPinTask2(viewModel, request) }
            }
        }
    }
}
