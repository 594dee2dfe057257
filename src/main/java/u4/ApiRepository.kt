/*
 * Turns each remote call of the injected service into an ApiResult, so callers branch on
 * SuccessResult or ErrorResult instead of catching exceptions or reading raw HTTP codes. Every
 * method follows the same path. It suspends on one service call and accepts the reply only when
 * the response reports success and its code is exactly 200 or 201. Otherwise it builds a
 * BaseResponse from the error body and stamps the HTTP code on it. Exceptions from the call are
 * sorted by type, logged under the tag "Error" and mapped to a generic failed BaseResponse, except
 * for coroutine cancellation. No state is shared between calls and no call order is required.
 */
package u4

import android.util.Log
import com.google.gson.Gson
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.PairDeviceRequest
import com.selvoto.talkiesapp.model.RemoveDeviceRequest
import com.selvoto.talkiesapp.model.SupportQueryRequest
import app.prefs.AppPreferencesHelper
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.api.ApiService
import com.selvoto.talkiesapp.model.Device
import com.selvoto.talkiesapp.model.PairDeviceResponse
import com.selvoto.talkiesapp.model.FaqResponseModel
import com.selvoto.talkiesapp.model.IssueModel
import com.selvoto.talkiesapp.model.VerifyMobileOtpResponse
import kotlinx.coroutines.CancellationException

/**
 * Wraps every ApiService call so callers get an ApiResult (SuccessResult or ErrorResult) instead
 * of an exception. Each method below follows the same steps, and a change to one usually has to be
 * made in all of them.
 * A cancellation of the calling coroutine is rethrown, not turned into an ErrorResult.
 */
class ApiRepository constructor(
    private val localStore: AppPreferencesHelper,
    val selvotoService: ApiService,
): RemoteApi{
    /**
     * This is the reference version of the handling that later methods point to. It takes no
     * arguments and, on success, yields the list of Device held in the response body.
     */
    override suspend fun fetchStatus(): ApiResult<List<Device>> {
        try {

            // The suspending service call sits inside the outer try, so a failure it throws goes
            // to the catch below instead of escaping to the caller.
            val response = selvotoService.fetchStatus()

            // Both tests must pass. A 204 reply is not 200 or 201, so even when isSuccessful is
            // true it falls to the else branch and ends as ErrorResult with statusCode 204. A 404
            // fails isSuccessful and takes the same branch.
            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                // SuccessResult receives response.body() as returned, and nothing here checks it
                // for null before wrapping it.
                return SuccessResult(response.body())
            else
            {

                // The server's error JSON is parsed into BaseResponse so that its own detail and
                // status fields reach the caller. A new Gson instance is built for each error
                // reply.
                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    // The ?. operator passes null to fromJson when there is no error body. Any
                    // exception thrown while reading or parsing drops to the fallback below
                    // instead of reaching the outer catch.
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    // This fallback is used when the error body cannot be read or parsed. It sets
                    // status to false and a generic detail, so the caller still receives an
                    // ErrorResult and not an exception.
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // This is assigned after parsing, so it always holds the HTTP code and overwrites
                // any statusCode the JSON carried. For example, a 401 reply ends as ErrorResult
                // with statusCode 401 whether or not its body was readable.
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // Branches are tested top to bottom, and the first type match wins. Cancellation is
            // checked first so a cancelled coroutine keeps unwinding; mapping it to ErrorResult
            // would let the caller continue as if its scope were still active.
            // UnknownHostException extends IOException, so it must come before the IOException
            // branch to get its own log line.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    // Only the branch name is logged, not the exception message or stack trace.
                    // The returned ErrorResult does not record which branch built it.
                    Log.d("Error", "Exception unknownHost")
                    // statusCode is not assigned on any exception path, unlike the HTTP-error path
                    // above. That field is the only part of the result that differs between a
                    // transport failure and a server reply.
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    // This branch takes every IOException other than UnknownHostException, such as
                    // a SocketTimeoutException thrown when a read times out.
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    // Any other Exception thrown by the call ends here, for example a runtime
                    // exception raised while the call is built or the body is converted. Errors
                    // are not subclasses of Exception, so the outer catch does not stop them and
                    // they still propagate.
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * This has the same shape and result type as fetchStatus but calls fetchList on the service. A
     * change to the success test, the fallback text or the exception mapping must be copied here
     * and into every sibling method.
     */
    override suspend fun fetchList(): ApiResult<List<Device>> {
        try {

            // The call takes no arguments, so repeated invocations are independent and share
            // nothing held by this class.
            val response = selvotoService.fetchList()

            // The rule is the same as in fetchStatus: a 202 reply, for instance, is reported as
            // ErrorResult with statusCode 202, not as a success.
            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                // The parsed object, or the fallback, is a new BaseResponse for each failed call,
                // so setting statusCode on it below does not affect other results.
                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // Cancellation must stay the first branch. If it were moved below the else branch, the
            // catch-all would turn it into an ErrorResult.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * This is another list-of-Device call with unchanged handling, so its results can be consumed
     * the same way as those of fetchStatus and fetchList.
     */
    override suspend fun fetchItems(): ApiResult<List<Device>> {
        try {

            val response = selvotoService.fetchItems()

            // Only 200 and 201 reach SuccessResult. Any other code, including other 2xx codes,
            // goes through error-body parsing.
            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // The HTTP code is written even onto the fallback object. When the error body was
                // unreadable, it is the only server-derived value in the result.
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // Each branch creates its own BaseResponse, so a caller that mutates a returned error
            // object does not change later results.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * This is identical handling around fetchDetails on the service, also yielding a list of
     * Device on success.
     */
    override suspend fun fetchDetails(): ApiResult<List<Device>> {
        try {

            val response = selvotoService.fetchDetails()

            // A reply that passes isSuccessful but carries a 2xx code other than 200 or 201 still
            // counts as a failure here.
            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // The statusCode from the response overrides whatever the parsed JSON contained.
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * Same handling as fetchStatus, wrapping getPairedTvs.
     */
    override suspend fun getPairedTvs(): ApiResult<List<PairDeviceResponse>> {
        // The success payload here is a list of PairDeviceResponse, while the failure payload is
        // still a BaseResponse. The two sides of the ApiResult therefore carry unrelated types.
        try {

            val response = selvotoService.getPairedTvs()

            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // Failure results from this method look the same as those from the Device list
                // calls, so shared error-display code can treat them alike.
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // Exceptions thrown while fetching the paired list map to the same generic detail text
            // as every other call.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * This wraps fetchCount on the service and returns ApiResult of a list of Device, using
     * exactly the handling of fetchStatus.
     */
    override suspend fun fetchCount(): ApiResult<List<Device>> {
        try {

            val response = selvotoService.fetchCount()

            // As elsewhere, both isSuccessful and a code of 200 or 201 are needed before the body
            // is returned.
            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // Apart from cancellation, the result does not show which exception type occurred;
            // that appears only in the log tag message.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * Same handling as fetchStatus, wrapping getFaqs.
     */
    override suspend fun getFaqs(): ApiResult<List<FaqResponseModel>> {
        // A successful reply yields the body as a list of FaqResponseModel without any filtering
        // or ordering here.
        try {

            val response = selvotoService.getFaqs()

            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    // If the error body cannot be parsed, the inner catch returns the generic
                    // fallback, so the outer catch never sees that parse failure.
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // A missing network while loading these entries resolves through the
            // UnknownHostException or IOException branch to an ErrorResult.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * Same handling as fetchStatus, wrapping fetchIssueTypes.
     */
    override suspend fun fetchIssueTypes(): ApiResult<List<IssueModel>> {
        try {

            // The call takes no arguments, and the list of IssueModel in the body is returned as
            // is on a 200 or 201 reply.
            val response = selvotoService.fetchIssueTypes()

            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // A failed reply keeps its HTTP code in statusCode, for example 500 for a server
                // error, so callers can tell it apart from transport failures, which leave
                // statusCode unassigned.
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * The request is passed unchanged to the service, and this class neither checks nor keeps it.
     * A request the server rejects comes back through the error-body path as ErrorResult.
     */
    override suspend fun pairDevice(request: PairDeviceRequest): ApiResult<PairDeviceResponse> {
        try {

            val response = selvotoService.pairDevice(request)

            // For this call, a 201 reply counts as a success just like 200, and the body is
            // returned as a PairDeviceResponse.
            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // If the pairing request fails in transit, the caller gets only the generic failed
            // BaseResponse and cannot tell from the result whether the server received it.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * Success and failure both carry a BaseResponse here, so callers must branch on SuccessResult
     * versus ErrorResult and not on the payload type.
     */
    override suspend fun removeDevice(request: RemoveDeviceRequest): ApiResult<BaseResponse> {
        try {

            val response = selvotoService.removeDevice(request)

            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                // The server's own BaseResponse from a 200 or 201 reply is returned as is, and its
                // status field is not checked here.
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // A failed removal keeps the HTTP code in statusCode, while detail and status come
                // from the server's JSON or from the fallback.
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * The request is forwarded unchanged. As with removeDevice, both outcomes carry a
     * BaseResponse.
     */
    override suspend fun submitSupportQuery(request: SupportQueryRequest): ApiResult<BaseResponse> {
        try {

            val response = selvotoService.submitSupportQuery(request)

            // A query accepted with 200 or 201 returns the server's response body inside
            // SuccessResult.
            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // An exception thrown during submission yields ErrorResult with the generic detail and
            // no statusCode.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * This takes the same request type as pairDevice but calls registerDevice on the service, and
     * it returns a BaseResponse instead of a PairDeviceResponse.
     */
    override suspend fun registerDevice(request: PairDeviceRequest): ApiResult<BaseResponse> {
        try {

            val response = selvotoService.registerDevice(request)

            // The same two-part success test applies, so a 200 or 201 reply is the only outcome
            // treated as a completed registration.
            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                baseResponse.statusCode = response.code()
                // Any non-accepted code, for example a 409, is returned inside ErrorResult with
                // that code in statusCode.
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }

    /**
     * Same handling as fetchStatus, wrapping requestMobileOtp.
     */
    override suspend fun requestMobileOtp(): ApiResult<VerifyMobileOtpResponse> {
        try {

            // The call takes no arguments, and on a 200 or 201 reply the body is returned as a
            // VerifyMobileOtpResponse.
            val response = selvotoService.requestMobileOtp()

            if(response.isSuccessful && (response.code() == 200 || response.code() == 201))
                return SuccessResult(response.body())
            else
            {

                val baseResponse: BaseResponse = try {
                    val builder: Gson = Gson()
                    builder.fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                } catch (ex: java.lang.Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // When the server rejects the request, the HTTP code is kept in statusCode
                // alongside the server's detail text.
                baseResponse.statusCode = response.code()
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // The exception mapping matches every other method, so a dropped connection gives the
            // same generic ErrorResult here as anywhere else.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }

                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    val baseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    ErrorResult(baseResponse)
                }
            }
        }
    }


}
