/*
 * Each instance is tied to one LiveData of SubscriptionActivity through its kind, and invoke casts
 * the value to that LiveData's type. The binding is read once per call and may be null, so view
 * updates are skipped once the screen's views are gone. Orders from a receipt and from a fresh
 * order both go to startPayment, and a verified payment ends the screen with RESULT_OK.
 */
package ui

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rental.SubscriptionAdapter
import app.util.AppUtil
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.OrderInfo
import com.selvoto.talkiesapp.model.Rental
import com.selvoto.talkiesapp.model.SubscriptionDetailModel
import com.selvoto.talkiesapp.model.UpgradePlanModel
import com.selvoto.talkiesapp.view.subscription.SubscriptionActivity

/**
 * Observer bodies of SubscriptionActivity, by the LiveData each is given: 0 plans priced with a
 * promo code, 1 a rental priced with a promo code, 2 the upgrade plan, 3 the order of a receipt,
 * 4 the plans, 5 an error answer, 6 a created order, 7 a verified payment, 8 the content's rental,
 * 9 a cancelled request.
 */
class LiveDataObserver(private val activity: SubscriptionActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = activity.binding
        val progress = binding?.fifthView
        when (kind) {
            0 -> {
                // The progress is hidden before the null check, so a null answer still stops the
                // spinner.
                progress?.visibility = View.GONE
                val plans = value as List<SubscriptionDetailModel>? ?: return
                SubscriptionActivity.showPlans(activity, plans, null)
                binding?.rootLayout?.let { AppUtil.showSnackbar(it, "Promo code applied") }
            }
            1 -> {
                progress?.visibility = View.GONE
                val rental = value as Rental? ?: return
                // The rental is stored so that a later click sees it; ClickListener checks
                // activity.rental to choose between a rental and a plan promo code.
                activity.rental = rental
                SubscriptionActivity.showPlans(activity, null, rental)
                binding?.rootLayout?.let { AppUtil.showSnackbar(it, "Promo code applied") }
            }
            2 -> {
                val plan = value as UpgradePlanModel? ?: return
                activity.upgradePlan = plan
                // An adapter of kind 0 over a one-item list shows the upgrade plan as the only
                // row, and the activity receives its selection callbacks.
                val adapter = SubscriptionAdapter(0, listOf(plan))
                adapter.listener = activity
                (binding?.scrollGroup as RecyclerView?)?.let {
                    it.layoutManager = LinearLayoutManager(activity)
                    it.adapter = adapter
                }
                // The content appears and thirdView is hidden only once the plan has arrived.
                binding?.contentLayout?.visibility = View.VISIBLE
                binding?.thirdView?.visibility = View.GONE
            }
            // A receipt's order and a freshly created order start payment in exactly the same way.
            3, 6 -> {
                val order = value as OrderInfo? ?: return
                SubscriptionActivity.startPayment(activity, order)
            }
            // A null list is passed on unchecked, together with the rental kept from earlier.
            4 -> SubscriptionActivity.showPlans(activity, value as List<SubscriptionDetailModel>?, activity.rental)
            5 -> {
                progress?.visibility = View.GONE
                val response = value as BaseResponse? ?: return
                // The error is shown against rootLayout, which is null when the binding is gone.
                AppUtil.handleResponseError(activity, binding?.rootLayout, response, true)
            }
            7 -> {
                progress?.visibility = View.GONE
                // The caller learns of the payment through RESULT_OK before the screen closes.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            8 -> {
                val rental = value as Rental? ?: return
                activity.rental = rental
                SubscriptionActivity.showPlans(activity, null, rental)
            }
            else -> progress?.visibility = View.GONE
        }
    }
}
