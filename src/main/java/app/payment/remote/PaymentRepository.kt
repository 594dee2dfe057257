package app.payment.remote

import app.network.ApiResult
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.OrderInfo
import com.selvoto.talkiesapp.model.OrderRequest
import com.selvoto.talkiesapp.model.Rental
import com.selvoto.talkiesapp.model.SendInvoiceRequest
import com.selvoto.talkiesapp.model.SubscriptionDetailModel
import com.selvoto.talkiesapp.model.SubscriptionHistoryModel
import com.selvoto.talkiesapp.model.UpgradePlanModel
import com.selvoto.talkiesapp.model.VerifyPaymentRequest

/**
 * The plan, order and payment calls; PaymentRepositoryImpl implements them.
 */
interface PaymentRepository {
    suspend fun getPlansForPromo(cinemaId: String): ApiResult<List<SubscriptionDetailModel>>
    suspend fun getRentalOptionsWithPromo(movieId: String, theaterId: String): ApiResult<Rental>
    suspend fun placeOrder(request: OrderRequest): ApiResult<OrderInfo>
    suspend fun getPlansForTitle(authToken: String): ApiResult<List<SubscriptionDetailModel>>
    suspend fun getPurchases(authToken: String, isActive: Boolean): ApiResult<SubscriptionHistoryModel>
    suspend fun getUpgradePlans(): ApiResult<UpgradePlanModel>
    suspend fun sendInvoice(request: SendInvoiceRequest): ApiResult<BaseResponse>
    suspend fun getLatestOrder(): ApiResult<OrderInfo>
    suspend fun verifyPayment(request: VerifyPaymentRequest): ApiResult<BaseResponse>
}
