package app.coroutines

import result.ErrorResult
import result.SuccessResult
import app.payment.remote.PaymentRepositoryImpl
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel

suspend fun SubscriptionViewModel.FetchSubscriptionHistory(contentId: String, withPage: Boolean) {
    val result = (repo as PaymentRepositoryImpl).updateWithFlag(contentId, withPage)
    if (result is SuccessResult) {
        result.value?.let {
            // Successful history is published on errorLiveData. A null value leaves it unchanged.
            errorLiveData.value = result.value!!
        }
    } else if (result is ErrorResult) {
        statusLiveData.value = result.value
    }

}
