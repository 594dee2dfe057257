/*
 * Sends an AppUpdateRequest to ApiService.checkUpdate and reports the outcome as an ApiResult.
 * Only a 200 or 201 reply gives a SuccessResult, carrying the body untyped as Any?. Other replies
 * become an ErrorResult whose BaseResponse is parsed from the error body by Gson and tagged with
 * the HTTP code. Exceptions thrown by the call are logged by kind and mapped to a generic
 * BaseResponse.
 */
package app.update.repository

import android.util.Log
import app.network.ApiResult
import app.api.ApiService
import app.network.ErrorResult
import app.network.SuccessResult
import app.prefs.AppPreferencesHelper
import com.google.gson.Gson
import com.selvoto.talkiesapp.model.AppUpdateRequest
import com.selvoto.talkiesapp.model.BaseResponse
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException

class AppUpdateRepositoryImpl(
    mAppPreferencesHelper: AppPreferencesHelper,
    private val api: ApiService
) : AppUpdateRepository {
    /**
     * Any Exception raised by the call is caught and becomes an ErrorResult with a generic detail
     * message.
     * A cancellation of the calling coroutine is rethrown, not turned into an ErrorResult.
     */
    override suspend fun checkUpdate(request: AppUpdateRequest): ApiResult<Any?> {
        return try {
            val response = api.checkUpdate(request)
            // A reply such as 204 passes isSuccessful but fails the code test, so it is handled as
            // an error.
            if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
                // The result type is Any?, so callers get no typed model from this path.
                SuccessResult(response.body())
            } else {
                // Fall back to a generic error when the error body can't be read or parsed
                var errorBody: BaseResponse = try {
                    // The error stream is read fully by string(); invalid JSON in it makes Gson
                    // throw and selects the fallback below.
                    Gson().fromJson(
                        response.errorBody()?.string(),
                        BaseResponse::class.java
                    )
                } catch (parseException: Exception) {
                    val fallback = BaseResponse()
                    fallback.detail = "Something went wrong"
                    fallback.status = false
                    fallback
                }
                val statusCode = response.code()
                // Assigned after parsing, so the real HTTP code, for example 500, replaces any
                // statusCode the JSON carried and is also set on the fallback.
                errorBody.statusCode = statusCode
                ErrorResult(errorBody)
            }

        } catch (exception: Exception) {
            var baseResponse: BaseResponse
            val msg = exception.localizedMessage
            // Order matters: cancellation is rethrown before any other branch can absorb it, and
            // UnknownHostException precedes its supertype IOException so its branch is reachable.
            when (exception) {
                is CancellationException -> throw exception
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    baseResponse = BaseResponse()
                    baseResponse.status = false
                    baseResponse.detail = "Something went wrong"
                    // No HTTP reply exists here, so statusCode keeps BaseResponse's default; the
                    // return exits checkUpdate directly from the catch.
                    return ErrorResult(baseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    baseResponse = BaseResponse()
                    baseResponse.status = false
                    baseResponse.detail = "Something went wrong"
                    return ErrorResult(baseResponse)
                }
                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    baseResponse = BaseResponse()
                    baseResponse.status = false
                    baseResponse.detail = "Something went wrong"
                    return ErrorResult(baseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    baseResponse = BaseResponse()
                    baseResponse.status = false
                    baseResponse.detail = "Something went wrong"
                    return ErrorResult(baseResponse)
                }
            }
        }
    }

}
