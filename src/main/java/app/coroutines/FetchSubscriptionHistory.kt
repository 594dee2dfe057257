/*
 * Loads purchases for contentId, passing withPage through to the repository unchanged. A non-null
 * success value is posted to errorLiveData and a failure to statusLiveData.
 * FetchSubscriptionHistory stores both arguments so the request can be launched as a coroutine
 * block.
 */
package app.coroutines

import app.network.ErrorResult
import app.network.SuccessResult
import app.payment.remote.PaymentRepositoryImpl
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun SubscriptionViewModel.FetchSubscriptionHistory(contentId: String, withPage: Boolean) {
    val result = (repo as PaymentRepositoryImpl).getPurchases(contentId, withPage)
    if (result is SuccessResult) {
        // Only a non-null value is posted; a null one leaves errorLiveData as it was.
        result.value?.let {
            errorLiveData.postValue(result.value!!)
        }
    } else if (result is ErrorResult) {
        statusLiveData.postValue(result.value)
    }

}

class FetchSubscriptionHistory(private val viewModel: SubscriptionViewModel, private val contentId: String, private val withPage: Boolean, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.FetchSubscriptionHistory(contentId, withPage)
}
