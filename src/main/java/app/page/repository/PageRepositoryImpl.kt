/*
 * Fetches one page of videos through ApiService and turns every outcome into an ApiResult. A 200
 * or 201 reply yields a SuccessResult holding the body. Any other reply has its error body parsed
 * by Gson into a BaseResponse, which is stamped with the HTTP code and wrapped in an ErrorResult.
 * Exceptions from the call are logged by type and replaced by a generic BaseResponse.
 */
package app.page.repository

import android.util.Log
import app.network.ApiResult
import app.api.ApiService
import app.network.ErrorResult
import app.network.SuccessResult
import app.prefs.AppPreferencesHelper
import com.google.gson.Gson
import com.selvoto.talkiesapp.model.BaseResponse
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import com.selvoto.talkiesapp.model.ContentPageModel
import kotlinx.coroutines.CancellationException

class PageRepositoryImpl(
    mAppPreferencesHelper: AppPreferencesHelper,
    private val api: ApiService
) : PageRepository {
    /**
     * Any Exception raised by the call is caught and becomes an ErrorResult with a generic detail.
     * A cancellation of the calling coroutine is rethrown, not turned into an ErrorResult.
     */
    override suspend fun getVideos(page: Int): ApiResult<ContentPageModel> {
        return try {
            val response = api.getVideos(page)
            // Both checks must pass, so a 2xx reply other than 200 or 201, such as 204, is
            // isSuccessful yet still takes the error branch.
            if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
                // The body is wrapped exactly as returned, with no null check here.
                SuccessResult(response.body())
            } else {
                // Fall back to a generic error when the error body can't be read or parsed
                var errorBody: BaseResponse = try {
                    // The error body is read to a string once here; malformed JSON makes Gson
                    // throw, and the inner catch then supplies the fallback.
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
                // Set after parsing, so the real HTTP code overrides any statusCode in the parsed
                // JSON and also lands on the fallback; a 404 reply yields statusCode 404.
                errorBody.statusCode = statusCode
                ErrorResult(errorBody)
            }

        } catch (exception: Exception) {
            var baseResponse: BaseResponse
            val msg = exception.localizedMessage
            // CancellationException is matched first so it escapes instead of reaching else;
            // UnknownHostException is matched before its supertype IOException so it gets its own
            // log line.
            when (exception) {
                is CancellationException -> throw exception
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    baseResponse = BaseResponse()
                    baseResponse.status = false
                    baseResponse.detail = "Something went wrong"
                    // Results built from exceptions leave statusCode at BaseResponse's default,
                    // since no HTTP reply exists on this path.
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
