package app.coroutines

import app.payment.remote.PaymentRepositoryImpl
import app.result.ErrorResult
import app.result.SuccessResult
import com.selvoto.talkiesapp.model.VerifyPaymentRequest
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel

suspend fun verifyPaymentTask(viewModel: SubscriptionViewModel, request: VerifyPaymentRequest) {
        // Throws ClassCastException unless repo is a PaymentRepositoryImpl.
        val result = (viewModel.repo as PaymentRepositoryImpl).verifyPayment(request)
        if (result is SuccessResult) {
            // Success data goes to loadingLiveData and a null payload posts nothing; errors go to
            // statusLiveData.
            result.data?.let { viewModel.loadingLiveData.value = it }
        } else if (result is ErrorResult) {
            viewModel.statusLiveData.value = result.error
        }
    }
