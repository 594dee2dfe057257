/*
 * Fetches upgrade plans from the payment repository, posting them to restoreLiveData or the error
 * to statusLiveData, and offers a class that holds the view model so the fetch can run as a
 * coroutine block.
 */
package app.coroutines

import app.payment.remote.PaymentRepositoryImpl
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun upgradePlanFetchTask(viewModel: SubscriptionViewModel) {
        val result = (viewModel.repo as PaymentRepositoryImpl).getUpgradePlans()
        if (result is SuccessResult) {
            // Null data posts nothing.
            result.data?.let { viewModel.restoreLiveData.postValue(it) }
        } else if (result is ErrorResult) {
            viewModel.statusLiveData.postValue(result.error)
        }
    }

class UpgradePlanFetchTask(private val viewModel: SubscriptionViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = upgradePlanFetchTask(viewModel)
}
