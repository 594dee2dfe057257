/*
 * Forwards payment requests to matching ApiService calls and turns each reply into an ApiResult,
 * so callers never handle raw HTTP responses or thrown network errors. All nine methods follow one
 * path: call the service, accept only status 200 or 201 as success, otherwise parse the error body
 * with Gson into a BaseResponse and stamp the HTTP code on it, and convert thrown exceptions into
 * a generic BaseResponse. The only state is the injected api reference, which is never reassigned,
 * so the methods hold nothing between calls and need no call order.
 */
package app.payment.remote

import android.util.Log
import com.google.gson.Gson
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.OrderRequest
import com.selvoto.talkiesapp.model.SendInvoiceRequest
import com.selvoto.talkiesapp.model.VerifyPaymentRequest
import app.prefs.AppPreferencesHelper
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.api.ApiService
import com.selvoto.talkiesapp.model.OrderInfo
import com.selvoto.talkiesapp.model.Rental
import com.selvoto.talkiesapp.model.SubscriptionDetailModel
import com.selvoto.talkiesapp.model.SubscriptionHistoryModel
import com.selvoto.talkiesapp.model.UpgradePlanModel
import kotlinx.coroutines.CancellationException

/**
 * Wraps each ApiService call and turns the outcome into an ApiResult: SuccessResult for a 200 or
 * 201 reply, and ErrorResult for anything else. Any Exception thrown while making the call or
 * reading the reply is caught and returned as an ErrorResult rather than passed to the caller.
 * A cancellation of the calling coroutine is rethrown, not turned into an ErrorResult.
 */
class PaymentRepositoryImpl(
    appPreferencesHelper: AppPreferencesHelper,
    private val api: ApiService
) : PaymentRepository {

    /**
     * Sends promoCode to the service unchanged. The other methods in this class map their replies
     * the same way.
     */
    override suspend fun getPlansForPromo(promoCode: String): ApiResult<List<SubscriptionDetailModel>> {
        // The outer try mainly guards the suspend call to api, which throws when no HTTP reply
        // arrives at all. Problems while parsing an error body are handled by the inner try below
        // and never reach the outer catch.
        try {
            val response = api.getPlansForPromo(promoCode)

            // isSuccessful is already true for every code from 200 to 299, so the extra test
            // narrows success to two codes. A 204 passes isSuccessful but fails this check and
            // goes to the error branch. There errorBody() is null for a successful reply, so the
            // caller gets the default BaseResponse with statusCode 204.
            if (response.isSuccessful && (response.code() == 200 || response.code()==201)) {
                // body() can be null, for example on a 201 with an empty body. It goes into
                // SuccessResult unchanged, with no null check.
                return SuccessResult(response.body())
            } else {
                // The body is taken once and read once below, because an OkHttp ResponseBody can
                // be consumed only a single time and string() closes it.
                val errorResponse = response.errorBody()
                // Captured before parsing so it can be applied to whichever BaseResponse comes
                // out, whether parsed or built as a default.
                val statusCode = response.code()

                // Three outcomes meet here. A JSON error body becomes its BaseResponse. A missing
                // body makes errorResponse?.string() null, Gson returns null for null input, and
                // the elvis default applies. Malformed JSON throws, and the catch builds the same
                // default.
                val errorBody = try {
                    Gson().fromJson(errorResponse?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    // Catching Exception here also covers an IOException raised while reading the
                    // body stream, so a broken error body still yields an ErrorResult and never
                    // reaches the outer catch.
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // Assigned after parsing, so it overwrites any statusCode the server JSON may have
                // filled in. Reply-based errors therefore always carry the real HTTP code, for
                // example 404 for a not-found reply.
                errorBody.statusCode = statusCode
                return ErrorResult(errorBody)
            }
        } catch (e: Exception) {
            // Tested before the type checks so that cancelling the coroutine propagates to the
            // caller. If the cancellation were turned into an ErrorResult, code after this call
            // would keep running in a coroutine that was already cancelled.
            if (e is CancellationException) throw e
            e.localizedMessage
            // UnknownHostException extends IOException, so it must be tested before the
            // IOException branch or its own log line would never appear. The returned value is the
            // same either way.
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                // Unlike the reply branch, no exception path assigns statusCode, so the field
                // keeps whatever default BaseResponse gives it.
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is ConnectException){
                Log.d("Error", "Exception connection")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else {
                // Any other Exception that is neither a cancellation nor an I/O error ends here,
                // with the same generic detail.
                Log.d("Error", "Exception else")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            }
        }
    }

    /**
     * Passes slug and promoCode in that order. Success and error mapping is the same as in
     * getPlansForPromo.
     */
    override suspend fun getRentalOptionsWithPromo(slug: String, promoCode: String): ApiResult<Rental> {
        try {
            // Both strings go to the service as given. Neither is checked for being empty or blank
            // before the call.
            val response = api.getRentalOptionsWithPromo(slug, promoCode)

            // The same 200/201 rule as in getPlansForPromo applies. A 202 reply, for instance,
            // becomes an ErrorResult with statusCode 202.
            if (response.isSuccessful && (response.code() == 200 || response.code()==201)) {

                // The Rental body is passed through without inspection, so a null body reaches the
                // caller inside a SuccessResult.
                return SuccessResult(response.body())

            } else {
                val errorResponse = response.errorBody()
                val statusCode = response.code()

                val errorBody = try {
                    // A new Gson is built for each error reply. It fills only the fields
                    // BaseResponse declares and ignores unknown JSON keys, so an error body with a
                    // different shape still parses, just with fewer fields set.
                    Gson().fromJson(errorResponse?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // This is the one field on the result that differs between a parsed error and the
                // default one, since both may carry the same detail text.
                errorBody.statusCode = statusCode

                return ErrorResult(errorBody)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.localizedMessage
            // The branches differ only in their log line. Every branch returns a BaseResponse with
            // the same detail and status false, so the exception type shows up in logcat but not
            // in the result.
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is ConnectException){
                Log.d("Error", "Exception connection")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else {
                Log.d("Error", "Exception else")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            }
        }
    }

    /**
     * Sends the OrderRequest object as the only argument and returns the order info only on 200 or
     * 201. Any other code, including another 2xx, becomes an ErrorResult.
     */
    override suspend fun placeOrder(request: OrderRequest): ApiResult<OrderInfo> {
        try {
            val response = api.placeOrder(request)

            if (response.isSuccessful && (response.code() == 200 || response.code()==201)) {
                // The OrderInfo from the reply is returned as it stands. Nothing here checks that
                // it describes the order that was just requested.
                return SuccessResult(response.body())
            } else {
                val errorResponse = response.errorBody()
                val statusCode = response.code()

                val errorBody = try {
                    Gson().fromJson(errorResponse?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // The server's own detail and status survive from the parsed body. Only statusCode
                // is forced to the HTTP code.
                errorBody.statusCode = statusCode
                return ErrorResult(errorBody)
            }
        } catch (e: Exception) {
            // Must stay the first statement of the catch. Placing it after the other branches
            // would never reach it for cancellations that share no type with them, but it would
            // still hide the exception's intent behind the order of the branches.
            if (e is CancellationException) throw e
            e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is ConnectException){
                Log.d("Error", "Exception connection")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else {
                Log.d("Error", "Exception else")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            }
        }
    }

    /**
     * slug is sent as given. No prefix or trimming is added here.
     */
    override suspend fun getPlansForTitle(slug: String): ApiResult<List<SubscriptionDetailModel>> {
        try {
            // slug goes straight into the service call, so an empty slug is sent rather than
            // rejected here.
            val response = api.getPlansForTitle(slug)

            // A list reply that is empty is still a SuccessResult, since only the status code
            // decides the branch.
            if (response.isSuccessful && (response.code() == 200 || response.code()==201)) {
                return SuccessResult(response.body())
            } else {
                val errorResponse = response.errorBody()
                val statusCode = response.code()

                val errorBody = try {
                    // When the error body is valid JSON but not an object, Gson fails to map it,
                    // and the catch below builds the default BaseResponse.
                    Gson().fromJson(errorResponse?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // A title request that the server rejects, for example with a 400, leaves here as
                // ErrorResult carrying 400.
                errorBody.statusCode = statusCode

                return ErrorResult(errorBody)
            }
        } catch (e: Exception) {
            // Rethrowing keeps cancellation out of the four logged branches, so a cancelled call
            // produces no "Error" log line.
            if (e is CancellationException) throw e
            e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is ConnectException){
                Log.d("Error", "Exception connection")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else {
                Log.d("Error", "Exception else")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            }
        }
    }

    /**
     * The flag is sent as given for both true and false. The reply is mapped the same way as in
     * getPlansForPromo.
     */
    override suspend fun getPurchases(rentalType: String, autoRenewal: Boolean): ApiResult<SubscriptionHistoryModel> {
        try {
            // rentalType is passed through as given. Any filtering by rental type or renewal
            // happens on the service side, not in this method.
            val response = api.getPurchases(rentalType, autoRenewal)

            // A history reply with no entries is still a success here. Emptiness is left for the
            // caller to interpret.
            if (response.isSuccessful && (response.code() == 200 || response.code()==201)) {
                return SuccessResult(response.body())
            } else {
                val errorResponse = response.errorBody()
                val statusCode = response.code()

                val errorBody = try {
                    Gson().fromJson(errorResponse?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // Overwriting statusCode happens even when the body parsed cleanly, so the HTTP
                // status always wins over a server-sent value.
                errorBody.statusCode = statusCode

                return ErrorResult(errorBody)
            }
        } catch (e: Exception) {
            // Cancellation is excluded before the generic handling, so only real failures become
            // ErrorResult.
            if (e is CancellationException) throw e
            e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is ConnectException){
                Log.d("Error", "Exception connection")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else {
                Log.d("Error", "Exception else")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            }
        }
    }

    /**
     * Takes no input, so every call sends the same request. The outcome depends only on the server
     * reply or a transport failure.
     */
    override suspend fun getUpgradePlans(): ApiResult<UpgradePlanModel> {
        try {
            val response = api.getUpgradePlans()

            // Any code other than 200 or 201 goes to the error branch, even when isSuccessful is
            // true.
            if (response.isSuccessful && (response.code() == 200 || response.code()==201)) {
                return SuccessResult(response.body())
            } else {
                val errorResponse = response.errorBody()
                val statusCode = response.code()

                // An error body of JSON null also parses to null, and the elvis default supplies
                // detail and status.
                val errorBody = try {
                    Gson().fromJson(errorResponse?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // The ErrorResult from this branch is the only kind produced by getUpgradePlans
                // that carries an HTTP code.
                errorBody.statusCode = statusCode

                return ErrorResult(errorBody)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is ConnectException){
                Log.d("Error", "Exception connection")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else {
                Log.d("Error", "Exception else")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            }
        }
    }

    /**
     * Success and error payloads are both BaseResponse here, so callers must tell them apart by
     * the ApiResult subtype, not by the payload class.
     */
    override suspend fun sendInvoice(request: SendInvoiceRequest): ApiResult<BaseResponse> {
        try {
            val response = api.sendInvoice(request)

            if (response.isSuccessful && (response.code() == 200 || response.code()==201)) {
                // A 200 reply whose body reports status false still becomes a SuccessResult,
                // because only the HTTP code is checked.
                return SuccessResult(response.body())
            } else {
                val errorResponse = response.errorBody()
                val statusCode = response.code()

                val errorBody = try {
                    Gson().fromJson(errorResponse?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // This lets a caller of sendInvoice distinguish, say, a 401 from a 500, which a
                // generic detail string alone would not show.
                errorBody.statusCode = statusCode

                return ErrorResult(errorBody)
            }
        } catch (e: Exception) {
            // An invoice request interrupted by cancellation is rethrown, not reported, so no
            // ErrorResult is emitted for it.
            if (e is CancellationException) throw e
            e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is ConnectException){
                Log.d("Error", "Exception connection")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else {
                Log.d("Error", "Exception else")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            }
        }
    }

    /**
     * Takes no arguments. The reply is mapped the same way as in getUpgradePlans.
     */
    override suspend fun getLatestOrder(): ApiResult<OrderInfo> {
        try {
            val response = api.getLatestOrder()

            // The same two codes decide success as in getUpgradePlans. A 204 meaning no order yet
            // would come back as an ErrorResult with statusCode 204.
            if (response.isSuccessful && (response.code() == 200 || response.code()==201)) {
                return SuccessResult(response.body())
            } else {
                val errorResponse = response.errorBody()
                val statusCode = response.code()

                val errorBody = try {
                    Gson().fromJson(errorResponse?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // For an absent latest order reported as 404, the caller sees statusCode 404
                // together with whatever detail the server sent.
                errorBody.statusCode = statusCode

                return ErrorResult(errorBody)
            }
        } catch (e: Exception) {
            // A cancellation while awaiting the latest order leaves this method by exception
            // rather than by return value.
            if (e is CancellationException) throw e
            e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is ConnectException){
                Log.d("Error", "Exception connection")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else {
                Log.d("Error", "Exception else")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            }
        }
    }

    /**
     * As with sendInvoice, both outcomes carry a BaseResponse. A verification the server rejects
     * inside a 200 body is still returned as a SuccessResult, since the status flag in the body is
     * not examined.
     */
    override suspend fun verifyPayment(request: VerifyPaymentRequest): ApiResult<BaseResponse> {
        try {
            val response = api.verifyPayment(request)

            // Only the HTTP code counts here. The status field of the body plays no part in
            // choosing the branch.
            if (response.isSuccessful && (response.code() == 200 || response.code()==201)) {
                return SuccessResult(response.body())
            } else {
                val errorResponse = response.errorBody()
                val statusCode = response.code()

                // The server's rejection detail is kept only when the error body parses. Otherwise
                // the caller sees the generic detail.
                val errorBody = try {
                    Gson().fromJson(errorResponse?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // The HTTP code is attached after parsing, so a rejected verification keeps both
                // the server detail and the real status code.
                errorBody.statusCode = statusCode

                return ErrorResult(errorBody)
            }
        } catch (e: Exception) {
            // Kept ahead of the other branches so that a cancelled verification is not reported as
            // a failed one.
            if (e is CancellationException) throw e
            e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else if (e is ConnectException){
                Log.d("Error", "Exception connection")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            } else {
                // Reached for any exception outside the earlier branches. It logs and returns the
                // same generic BaseResponse as they do.
                Log.d("Error", "Exception else")
                val baseResponse = BaseResponse()
                baseResponse.detail = "Something went wrong"
                baseResponse.status = false
                return ErrorResult(baseResponse)
            }
        }
    }

}
