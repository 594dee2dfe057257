/*
 * Wraps two API requests in ApiResult values so that callers never see a network exception, only
 * success or error objects. Each method makes one call through api. A 200 or 201 response becomes
 * SuccessResult with the body. Any other status has its error body parsed by Gson into
 * BaseResponse, or replaced by a generic one, and is stamped with the status code. Thrown
 * exceptions other than cancellation become a generic ErrorResult.
 */
package app.network2

import android.util.Log
import app.api.ApiService
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.prefs.AppPreferencesHelper
import com.google.gson.Gson
import com.selvoto.talkiesapp.model.BaseResponse
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import com.selvoto.talkiesapp.model.ContentPageModel
import com.selvoto.talkiesapp.model.MostSearchModel
import kotlinx.coroutines.CancellationException

/**
 * Every request goes through api. Neither method retries or caches, so each invocation sends
 * exactly one request.
 */
class ItemRepository(appPreferencesHelper: AppPreferencesHelper, val api: ApiService) {


    /**
     * Loads items and wraps the outcome. Exceptions from the call become an ErrorResult instead of
     * propagating.
     * A cancellation of the calling coroutine is rethrown, not turned into an ErrorResult.
     */
    suspend fun getTopSearches(): ApiResult<MostSearchModel> {
        var streamBaseResponse: BaseResponse

        try {
            val response = api.getTopSearches()
            // Both checks must pass. A 204 is isSuccessful but is not 200 or 201, so it takes the
            // error branch.
            if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
                return SuccessResult(response.body())

            } else {
                // The error body is a stream that can be read only once, so string() is called a
                // single time inside the parse below.
                val responseError = response.errorBody()
                val statusCode = response.code()
                try {

                    // Parsing lets a server-supplied detail reach the caller. Any exception while
                    // reading or parsing is caught below and replaced by the generic response.
                    streamBaseResponse =
                        Gson().fromJson<BaseResponse>(responseError?.string(), BaseResponse::class.java)
                } catch (e: java.lang.Exception) {
                    streamBaseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // Set after either path, so a 404 with an unparsable body still reports statusCode
                // 404 alongside the generic detail.
                streamBaseResponse.statusCode = statusCode
                return ErrorResult(streamBaseResponse)
            }
        } catch (ex: Exception) {
            var streamBaseResponse: BaseResponse
            ex.localizedMessage
            // Branches are tried in order and the first match wins. Cancellation is rethrown so
            // the caller's coroutine actually stops. Every other branch returns the same generic
            // response and differs only in its log text.
            when (ex) {
                is CancellationException -> throw ex
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    streamBaseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    return ErrorResult(streamBaseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    streamBaseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    return ErrorResult(streamBaseResponse)
                }
                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    streamBaseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    return ErrorResult(streamBaseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    streamBaseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    return ErrorResult(streamBaseResponse)
                }
            }

        }
    }

    /**
     * Loads one page for the given query with a fixed page size of 10, e.g. page 3 asks for 10 items.
     * Errors are handled as in getTopSearches.
     */
    suspend fun search(query:String,page: Int): ApiResult<ContentPageModel> {
        var streamBaseResponse: BaseResponse

        try {
            // The query is sent as given, with no trimming or empty check, so an empty string
            // still triggers a request.
            val response = api.search(query,page,10)
            // Same status rule as in getTopSearches: only 200 or 201 count as success.
            if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
                return SuccessResult(response.body())

            } else {
                val responseError = response.errorBody()
                val statusCode = response.code()
                try {

                    streamBaseResponse =
                        Gson().fromJson<BaseResponse>(responseError?.string(), BaseResponse::class.java)
                } catch (e: java.lang.Exception) {
                    streamBaseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // The status code is attached whether the server's error body parsed or the
                // generic fallback was used.
                streamBaseResponse.statusCode = statusCode
                return ErrorResult(streamBaseResponse)
            }
        } catch (ex: Exception) {
            var streamBaseResponse: BaseResponse
            ex.localizedMessage
            // Same mapping as in getTopSearches. Only the debug log message tells the exception
            // kinds apart.
            when (ex) {
                is CancellationException -> throw ex
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    streamBaseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    return ErrorResult(streamBaseResponse)
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    streamBaseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    return ErrorResult(streamBaseResponse)
                }
                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    streamBaseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    return ErrorResult(streamBaseResponse)
                }
                else -> {
                    Log.d("Error", "Exception else")
                    streamBaseResponse = BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                    return ErrorResult(streamBaseResponse)
                }
            }

        }
    }

}
