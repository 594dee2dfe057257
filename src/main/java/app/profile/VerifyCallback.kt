/*
 * Handles the account verification result for VerifyAccountFragment, and the index fixed at
 * construction chooses between a success path and an error path. Both paths first dismiss the
 * shared progress dialog.
 */
package app.profile

import android.widget.Toast
import androidx.activity.ComponentActivity
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse

class VerifyCallback(private val owner: VerifyAccountFragment, private val index: Int) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            0 -> onAccountResponse(verifyResponse = value as BaseResponse?)
            else -> onAccountResponse(verifyResponse = value as BaseResponse?)
        }
    }


    private fun onAccountResponse(verifyResponse: BaseResponse?) {
        when (index) {
            0 -> {
                AppUtil.dismissProgressDialog()

                // At index 0 a null response only dismisses the dialog; a non-null one shows a
                // toast and then triggers the activity's back handling.
                if (verifyResponse != null) {
                    Toast.makeText( owner.requireContext(), "Verified Successfully", Toast.LENGTH_LONG).show()
                    val activity: ComponentActivity? = owner.baseActivity
                    if (activity != null) {
                        activity.onBackPressed()
                    }
                }
            }
        else -> {
                AppUtil.dismissProgressDialog()
                // At this point the !! in the arguments throws NullPointerException if the
                // response is null.
                AppUtil.handleResponseError(
                    baseActivity = owner.baseActivity,
                    view = owner.binding.root,
                    baseResponse = verifyResponse!!,
                    true
                )

            }
        }
    }
}
