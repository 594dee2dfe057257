package app.coroutines

import app.payment.remote.PaymentRepositoryImpl
import app.result.ErrorResult
import app.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel

suspend fun upgradePlanFetchTask(viewModel: SubscriptionViewModel) {
        // Throws ClassCastException unless repo is a PaymentRepositoryImpl.
        val result = (viewModel.repo as PaymentRepositoryImpl).fetchAll()
        if (result is SuccessResult) {
            // A success with null data leaves restoreLiveData unchanged.
            result.data?.let { viewModel.restoreLiveData.value = it }
        } else if (result is ErrorResult) {
            viewModel.statusLiveData.value = result.error
        }
    }
