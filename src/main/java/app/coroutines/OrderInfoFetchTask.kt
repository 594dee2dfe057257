package app.coroutines

import app.payment.remote.PaymentRepositoryImpl
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel

suspend fun orderInfoFetchTask(viewModel: SubscriptionViewModel) {
        // Throws ClassCastException unless repo is a PaymentRepositoryImpl.
        val result = (viewModel.repo as PaymentRepositoryImpl).getLatestOrder()
        if (result is SuccessResult) {
            // Null success data leaves receiptLiveData unchanged; errors go to statusLiveData.
            result.data?.let { viewModel.receiptLiveData.postValue(it) }
        } else if (result is ErrorResult) {
            viewModel.statusLiveData.postValue(result.error)
        }
    }

/** The order for the upgrade on screen (getLatestOrder), handed to receiptLiveData; the upgrade's Buy calls it. */
suspend fun SubscriptionViewModel.fetchOrderInfo() = orderInfoFetchTask(this)
