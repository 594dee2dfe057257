/*
 * Sends an invoice request through the payment repository and posts either the non-null response
 * data or the error to the same statusLiveData, so one observer receives both outcomes.
 */
package app.coroutines

import app.payment.remote.PaymentRepositoryImpl
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.model.SendInvoiceRequest
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel

suspend fun sendInvoiceTask(viewModel: SubscriptionViewModel, request: SendInvoiceRequest) {
        val result = (viewModel.repo as PaymentRepositoryImpl).sendInvoice(request)
        if (result is SuccessResult) {
            result.data?.let { viewModel.statusLiveData.postValue(it) }
        } else if (result is ErrorResult) {
            viewModel.statusLiveData.postValue(result.error)
        }
    }
