/*
 * Asks the payment repository for subscription plans priced with a promo code and passes the
 * outcome to the view model's LiveData. Plans go to renewalLiveData and errors go to
 * statusLiveData.
 */
package app.coroutines

import android.util.Log
import app.network.ErrorResult
import app.network.SuccessResult
import app.payment.remote.PaymentRepositoryImpl
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel

suspend fun SubscriptionViewModel.ApplyPromoCode(promoCode : String) {

    // The cast throws ClassCastException unless repo is a PaymentRepositoryImpl.
    val result = (repo as PaymentRepositoryImpl).getPlansForPromo(promoCode)
    if (result is SuccessResult) {
        Log.d("HomeViewModel", "discounted code applied successfully")
        // A success with a null value posts nothing, so renewalLiveData keeps its previous plans.
        result.value?.let {
            renewalLiveData.postValue(result.value)
        }
    } else if (result is ErrorResult) {
        Log.d("HomeViewModel", "Error promo code ${result.value.detail}")
        statusLiveData.postValue(result.value)
    }

}
