/*
 * Every call suspends and returns an ApiResult. Plans can be fetched by promo code or for a title.
 * Orders are placed, and the latest one read back. Payments are verified. Purchase history is
 * filtered by rental type and auto-renewal.
 */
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
    suspend fun getPlansForPromo(promoCode: String): ApiResult<List<SubscriptionDetailModel>>
    /**
     * Rental options for one title, priced with the given promo code.
     */
    suspend fun getRentalOptionsWithPromo(slug: String, promoCode: String): ApiResult<Rental>
    /**
     * Placing an order returns the OrderInfo that getLatestOrder can read back later.
     */
    suspend fun placeOrder(request: OrderRequest): ApiResult<OrderInfo>
    suspend fun getPlansForTitle(slug: String): ApiResult<List<SubscriptionDetailModel>>
    /**
     * Both filters are required; there is no unfiltered history call here.
     */
    suspend fun getPurchases(rentalType: String, autoRenewal: Boolean): ApiResult<SubscriptionHistoryModel>
    suspend fun getUpgradePlans(): ApiResult<UpgradePlanModel>
    suspend fun sendInvoice(request: SendInvoiceRequest): ApiResult<BaseResponse>
    suspend fun getLatestOrder(): ApiResult<OrderInfo>
    /**
     * Verification and invoice sending return only a status response.
     */
    suspend fun verifyPayment(request: VerifyPaymentRequest): ApiResult<BaseResponse>
}
