/*
 * Places an order through the payment repository. On success it first hands the returned key to
 * preferences under the name payment_api_key, then publishes the response on purchaseLiveData; on
 * error it posts to statusLiveData.
 */
package app.coroutines

import app.network.ErrorResult
import app.network.SuccessResult
import app.payment.remote.PaymentRepositoryImpl
import com.selvoto.talkiesapp.model.OrderRequest
import com.selvoto.talkiesapp.viewmodel.SubscriptionViewModel

suspend fun SubscriptionViewModel.CreateOrder(orderRequest: OrderRequest) {

    val result = (repo as PaymentRepositoryImpl).placeOrder(orderRequest)
    if (result is SuccessResult) {

        // Nothing is saved when the response or its key is null, but a non-null response is still
        // posted below.
        result.value?.let {
             key ->
            key.key?.let {
                preferences.save(it, "payment_api_key")
            }
        }

        result.value?.let {
            purchaseLiveData.postValue(result.value!!)
        }
    } else if (result is ErrorResult) {
        statusLiveData.postValue(result.value)
    }

}
