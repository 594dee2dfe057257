/*
 * Loads the subscription plans offered for one title and posts them to plansLiveData, or posts the
 * error to statusLiveData. FetchDiscountList keeps the viewModel and contentId so the call can run
 * later as a suspend (CoroutineScope) -> Unit block.
 */
package app.coroutines

import app.network.ErrorResult
import app.network.SuccessResult
import app.payment.remote.PaymentRepositoryImpl
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun SubscriptionViewModel.fetchPlansForTitle(contentId: String) {
    val result = (repo as PaymentRepositoryImpl).getPlansForTitle(contentId)
    if (result is SuccessResult) {
        // A null success value posts nothing, leaving plansLiveData unchanged.
        result.value?.let {
            plansLiveData.postValue(result.value!!)
        }
    } else if (result is ErrorResult) {
        statusLiveData.postValue(result.value)
    }

}

class FetchDiscountList(private val viewModel: SubscriptionViewModel, private val contentId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchPlansForTitle(contentId)
}
