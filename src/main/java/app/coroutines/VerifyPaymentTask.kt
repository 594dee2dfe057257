/*
 * Verifies a payment with the payment repository and posts the verified data to loadingLiveData or
 * the error to statusLiveData; the class carries the view model and request so the check can run
 * later as a coroutine block.
 */
package app.coroutines

import app.payment.remote.PaymentRepositoryImpl
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.VerifyPaymentRequest
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun verifyPaymentTask(viewModel: SubscriptionViewModel, request: VerifyPaymentRequest) {
        val result = (viewModel.repo as PaymentRepositoryImpl).verifyPayment(request)
        if (result is SuccessResult) {
            // Null data posts nothing, so loadingLiveData keeps its value.
            result.data?.let { viewModel.loadingLiveData.postValue(it) }
        } else if (result is ErrorResult) {
            viewModel.statusLiveData.postValue(result.error)
        }
    }

class VerifyPaymentTask(private val viewModel: SubscriptionViewModel, private val request: VerifyPaymentRequest, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = verifyPaymentTask(viewModel, request)
}
