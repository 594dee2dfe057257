/*
 * Wires the purchase dialog's buttons by kind. For the invoice button it builds the request from
 * the signed-in user's email and the order id of the purchase being shown.
 */
package app.detail2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.config2.UserSessionUtils
import app.coroutines.sendInvoiceTask
import app.util.AppUtil
import com.selvoto.talkiesapp.model.SendInvoiceRequest
import kotlinx.coroutines.launch

// Clicks of the purchase detail dialog: 0 closes it, anything else mails the invoice of the
// purchase to the user; the answer arrives on statusLiveData.
class SubscriptionDetailClickListener(val fragment: SubscriptionDetailFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.dismiss()
            else -> {
                // This returns before the progress dialog appears, so a missing view model leaves
                // no dialog open without a request.
                val viewModel = fragment.viewModel ?: return
                val email = UserSessionUtils.getUserDetails(fragment.requireContext())?.email ?: ""
                // A missing email or order id becomes an empty string, and the request is still
                // sent.
                val request = SendInvoiceRequest(email, fragment.subHistory?.orderId ?: "")
                AppUtil.showProgressDialog(fragment.requireActivity())
                viewModel.viewModelScope.launch { sendInvoiceTask(viewModel, request) }
            }
        }
    }
}
