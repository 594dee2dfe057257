/*
 * The promo box and view model are read from the activity on every click, and nothing happens if
 * the binding or the view model is null. The network calls run on Dispatchers.IO in the view
 * model's scope, so they end when that scope is cancelled.
 */
package ui

import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.coroutines.ApplyPromoCode
import app.coroutines.ApplyRentalPromoCode
import app.coroutines.CreateOrder
import com.selvoto.talkiesapp.model.OrderRequest
import com.selvoto.talkiesapp.view.subscription.SubscriptionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Buttons of SubscriptionActivity: 0 applies the typed promo code (to the rental when the content
 * is rented, else to the plans), 1 removes it and reloads the prices, 2 orders the selected
 * option (a rental option before a plan option).
 */
class ClickListener(private val activity: SubscriptionActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val binding = activity.binding ?: return
        // The sixthView is cast to EditText; any other view type throws ClassCastException.
        val promoInput = binding.sixthView as EditText
        val viewModel = activity.subscriptionViewModel ?: return
        val promoCode = promoInput.text.toString().trim()
        when (kind) {
            0 -> {
                // The code was trimmed above, so a blank or whitespace-only code does nothing.
                if (promoCode.isEmpty()) return
                // LiveDataObserver hides this progress again when priced plans, a priced rental or
                // an error arrives.
                binding.fifthView.visibility = View.VISIBLE
                // A missing slug is sent as an empty string.
                val slug = activity.slug ?: ""
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    if (activity.rental != null) viewModel.ApplyRentalPromoCode(slug, promoCode) else viewModel.ApplyPromoCode(promoCode)
                }
            }
            1 -> {
                // The box is cleared before loadData, so the removed code is not read into a later
                // order.
                promoInput.setText("")
                activity.loadData()
            }
            else -> {
                binding.fifthView.visibility = View.VISIBLE
                val request = OrderRequest()
                // The rental option's id wins when both are set; if both are null, no option is
                // sent.
                request.selected_option = activity.rentalInfo?.id ?: activity.subDescription?.id
                request.media_slug = activity.slug
                // An empty box sends null rather than an empty string.
                request.promo_code = promoCode.ifEmpty { null }
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.CreateOrder(request)
                }
            }
        }
    }
}
