/*
 * Follows the same path as ApplyPromoCode, but for one title's rental options. The repository gets
 * both contentId and promoCode, a non-null success value goes to historyLiveData, and an error
 * goes to statusLiveData.
 */
package app.coroutines

import android.util.Log
import app.network.ErrorResult
import app.network.SuccessResult
import app.payment.remote.PaymentRepositoryImpl
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel

suspend fun SubscriptionViewModel.ApplyRentalPromoCode(contentId: String, promoCode: String) {

    val result = (repo as PaymentRepositoryImpl).getRentalOptionsWithPromo(contentId, promoCode)
    if (result is SuccessResult) {
        Log.d("HomeViewModel", "discounted code applied successfully")
        // When the success value is null nothing is posted, so historyLiveData keeps the options
        // it already held.
        result.value?.let {
            historyLiveData.postValue(result.value)
        }
    } else if (result is ErrorResult) {
        Log.d("HomeViewModel", "Error promo code ${result.value.detail}")
        statusLiveData.postValue(result.value)
    }

}
