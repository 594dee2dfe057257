package app.coroutines

import result.ErrorResult
import result.SuccessResult
import app.payment.remote.PaymentRepositoryImpl
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel

suspend fun SubscriptionViewModel.FetchDiscountList(contentId: String) {
    val result = (repo as PaymentRepositoryImpl).fetchByToken(contentId)
    if (result is SuccessResult) {
        // A null success value is skipped, so plansLiveData keeps its last plans.
        result.value?.let {
            plansLiveData.value = result.value!!
        }
    } else if (result is ErrorResult) {
        statusLiveData.value = result.value
    }

}
