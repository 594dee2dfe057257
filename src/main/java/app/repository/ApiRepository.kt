/*
 * Turns calls on ApiService into ApiResult values for notifications, announcements, releases and
 * clearing notifications. Each method makes one service call and sorts the Retrofit response by
 * status code into SuccessResult or ErrorResult. Error bodies are parsed with Gson into
 * BaseResponse, with a built default used when the body is missing or can't be parsed, and the
 * HTTP code is then stamped onto the result. Thrown exceptions become an ErrorResult with a fixed
 * detail. Between calls the class keeps nothing but the injected ApiService, so calls need no
 * particular order.
 */
package app.repository

import android.util.Log
import app.network.ApiResult
import app.api.ApiService
import app.network.ErrorResult
import app.network.SuccessResult
import app.prefs.AppPreferencesHelper
import com.google.gson.Gson
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.UpdateNotificationRequest
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import com.selvoto.talkiesapp.model.AnnouncementModel
import com.selvoto.talkiesapp.model.NotificationModel
import com.selvoto.talkiesapp.model.ReleaseInfo
import kotlinx.coroutines.CancellationException

/**
 * Wraps each ApiService call into an ApiResult so callers get a value instead of an Exception. All
 * four methods share the same mapping of status codes and failures.
 * A cancellation of the calling coroutine is rethrown, not turned into an ErrorResult.
 */
class ApiRepository (
    appPreferencesHelper: AppPreferencesHelper,
    private val api: ApiService,
) {
    /**
     * 200 or 201 gives SuccessResult with the body. Any other status code gives ErrorResult
     * carrying that code. Any thrown Exception gives ErrorResult with a generic detail and no
     * status code set.
     * A cancellation of the calling coroutine is rethrown, not turned into an ErrorResult.
     */
    suspend fun getNotifications(): ApiResult<NotificationModel> {
        // The whole call sits in one try, so network failures and anything the service throws end
        // in the catch below instead of reaching the caller.
        try {
            // Suspends until the service returns a Retrofit Response. HTTP error codes come back
            // as a Response here, while transport failures are thrown.
            val response = api.getNotifications()
            // isSuccessful holds for codes 200 through 299. Any code outside that range goes to
            // the outer else branch further down.
            if (response.isSuccessful) {

                when (response.code()) {
                    // Only 200 and 201 count as success. A code such as 202 or 204 is still
                    // isSuccessful, but it falls to the else arm and becomes an ErrorResult.
                    200, 201 -> {

                        return SuccessResult(response.body())
                    }
                    else -> {
                        // Retrofit leaves errorBody null for a 2xx response. For a 204,
                        // errorBody?.string() is null, Gson returns null for a null input, the
                        // elvis builds the default BaseResponse, and that object then gets
                        // statusCode 204.
                        val errorBody = response.errorBody()
                        val statusCode: Int = response.code()
                        // The nested try absorbs a body that is not valid JSON or cannot be read,
                        // so a parsing problem never escapes this branch as an exception.
                        val baseResponse = try{
                            val gson = Gson()
                             // string() reads the error body stream. OkHttp lets a body be
                             // consumed only once, so it is read here and nowhere else.
                             gson.fromJson(errorBody?.string(), BaseResponse::class.java)
                                 ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                        }catch (e: Exception){
                            BaseResponse().apply {
                                 detail  = "Something went wrong"
                                 status  = false
                            }
                        }
                        // statusCode is set after parsing, so callers see the real HTTP code even
                        // when the default object was substituted.
                        baseResponse.statusCode = statusCode
                        return ErrorResult(baseResponse)
                    }
                }

            } else {
                // Example: a 404 with body {"detail":"Not found","status":false} parses into a
                // BaseResponse with that detail, and statusCode becomes 404. An HTML error page
                // makes Gson throw, and the catch substitutes the default detail.
                val errorBody = response.errorBody()
                val statusCode: Int = response.code()
                val baseResponse = try{
                    val gson = Gson()
                    gson.fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                }catch (e: Exception){
                    BaseResponse().apply {
                        detail  = "Something went wrong"
                        status  = false
                    }
                }
                baseResponse.statusCode = statusCode
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // CancellationException is tested first and rethrown, so a cancelled coroutine stops
            // instead of being reported as a failed request and carrying on.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    // UnknownHostException means the host name could not be resolved, often
                    // because there is no network. It is logged on its own but gets the same
                    // detail as the other branches.
                    Log.d("Error", "Exception unknownHost")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                         status = false
                    })

                }
                is IOException -> {
                    // Other IOException cases, such as a timeout or a dropped connection, land
                    // here.
                    Log.d("Error", "Exception IO")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })
                }
                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    ErrorResult(BaseResponse().apply {
                        detail = "Something went wrong"
                         status = false
                    })

                }
                else -> {
                    // Anything that is neither a cancellation nor an IOException ends here, for
                    // example a runtime exception raised while the response body is converted.
                    Log.d("Error", "Exception else")
                    ErrorResult(BaseResponse().apply {
                        detail = "Something went wrong"
                         status = false
                    })

                }
            }
        }
    }

    /**
     * Same status and exception mapping as getNotifications, applied to getAnnouncements.
     */
    suspend fun getAnnouncements(): ApiResult<List<AnnouncementModel>> {

        try {
            // The service returns a Response holding a list, and on 200 or 201 that list is handed
            // on exactly as body() gives it.
            val response = api.getAnnouncements()
            if (response.isSuccessful) {
                when (response.code()) {
                    // Only the status code decides the outcome, so a 200 carrying an empty list is
                    // still a SuccessResult.
                    200, 201 -> {

                        return SuccessResult(response.body())
                    }
                    else -> {
                        val errorBody = response.errorBody()
                        val statusCode: Int = response.code()
                        val baseResponse = try{
                            val gson = Gson()
                            gson.fromJson(errorBody?.string(), BaseResponse::class.java)
                                ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                        }catch (e: Exception){
                            BaseResponse().apply {
                                detail  = "Something went wrong"
                                status  = false
                            }
                        }
                        baseResponse.statusCode = statusCode
                        return ErrorResult(baseResponse)
                    }
                }
            } else {
                val errorBody = response.errorBody()
                val statusCode: Int = response.code()
                // A new Gson instance is built for each failed response. Nothing about parsing is
                // shared between calls.
                val baseResponse = try{
                    val gson = Gson()
                    gson.fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                }catch (e: Exception){
                    BaseResponse().apply {
                        detail  = "Something went wrong"
                        status  = false
                    }
                }
                // The HTTP code is written last, so even the default object built by the elvis or
                // the catch carries it.
                baseResponse.statusCode = statusCode
                return ErrorResult(baseResponse)
            }

        } catch (e: Exception) {
            e.localizedMessage
            // UnknownHostException is a subclass of IOException, so it must come before the
            // IOException branch. Otherwise DNS failures would be logged under the IO message.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })
                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })

                }
                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })
                }
                else -> {
                    Log.d("Error", "Exception else")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })

                }
            }
        }
    }

    /**
     * Same status and exception mapping as getNotifications; the flag asks for upcoming (true) or released (false) titles.
     */
    suspend fun getReleases(flag: Boolean): ApiResult<List<ReleaseInfo>> {
        try {
            // The flag goes to the service unchanged. Nothing in the status or exception mapping
            // below depends on its value.
            val response = api.getReleases(flag)
            if (response.isSuccessful) {

                when (response.code()) {
                    200, 201 -> {

                        // On 200 or 201 the release list from body() is wrapped without filtering
                        // or sorting.
                        return SuccessResult(response.body())
                    }
                    else -> {
                        val errorBody = response.errorBody()
                        val statusCode: Int = response.code()
                        val baseResponse = try{
                            val gson = Gson()
                            gson.fromJson(errorBody?.string(), BaseResponse::class.java)
                                ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                        }catch (e: Exception){
                            BaseResponse().apply {
                                detail  = "Something went wrong"
                                status  = false
                            }
                        }
                        baseResponse.statusCode = statusCode
                        return ErrorResult(baseResponse)
                    }
                }

            } else {
                val errorBody = response.errorBody()
                val statusCode: Int = response.code()
                // Example: a 500 with an empty body gives string() as "", Gson returns null for an
                // empty document, the elvis builds the default object, and statusCode becomes 500.
                val baseResponse = try{
                    val gson = Gson()
                    gson.fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                }catch (e: Exception){
                    BaseResponse().apply {
                        detail  = "Something went wrong"
                        status  = false
                    }
                }
                baseResponse.statusCode = statusCode
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // Same order as the other methods: cancellation first, then the host lookup failure,
            // then general IO, then everything else.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })

                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })
                }
                is ConnectException -> {
                    Log.d("Error", "Exception connection")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })

                }
                else -> {
                    // Every branch logs under the tag "Error" with a different message, so
                    // filtering logcat on that tag shows all four kinds.
                    Log.d("Error", "Exception else")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })

                }
            }
        }
    }

    /**
     * Same status and exception mapping as getNotifications. The request goes straight to
     * clearNotifications, and a 200 or 201 body is returned as it arrived.
     */
    suspend fun clearNotifications(request: UpdateNotificationRequest): ApiResult<BaseResponse> {

        try {
            // The request object is sent as-is, and the repository neither checks nor alters it.
            val response = api.clearNotifications(request)
            if (response.isSuccessful) {

                when (response.code()) {
                    200, 201 -> {

                        // On success the server's own BaseResponse is returned, and its statusCode
                        // is not written here as it is on the error paths.
                        return SuccessResult(response.body())
                    }
                    else -> {
                        val errorBody = response.errorBody()
                        val statusCode: Int = response.code()
                        // The error path parses into the same BaseResponse type that success
                        // returns, so callers read detail and status the same way in both results.
                        val baseResponse = try{
                            val gson = Gson()
                            gson.fromJson(errorBody?.string(), BaseResponse::class.java)
                                ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                        }catch (e: Exception){
                            BaseResponse().apply {
                                detail  = "Something went wrong"
                                status  = false
                            }
                        }
                        baseResponse.statusCode = statusCode
                        return ErrorResult(baseResponse)
                    }
                }

            } else {
                // Codes outside 200 to 299, such as 401 or 500, arrive here with a non-null error
                // body to parse.
                val errorBody = response.errorBody()
                val statusCode: Int = response.code()
                val baseResponse = try{
                    val gson = Gson()
                    gson.fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                }catch (e: Exception){
                    BaseResponse().apply {
                        detail  = "Something went wrong"
                        status  = false
                    }
                }
                baseResponse.statusCode = statusCode
                return ErrorResult(baseResponse)

            }

        } catch (e: Exception) {
            e.localizedMessage
            // As in the methods above, no exception thrown during the call reaches the caller,
            // except a coroutine cancellation.
            return when (e) {
                is CancellationException -> throw e
                is UnknownHostException -> {
                    Log.d("Error", "Exception unknownHost")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })

                }
                is IOException -> {
                    Log.d("Error", "Exception IO")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })
                }
                is ConnectException -> {
                    // Each exception-based ErrorResult leaves statusCode unset, which separates it
                    // from the HTTP error results built earlier.
                    Log.d("Error", "Exception connection")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })

                }
                else -> {
                    // This is the last branch, so any exception type not matched above still
                    // yields an ErrorResult with the default detail.
                    Log.d("Error", "Exception else")
                    ErrorResult(BaseResponse().apply {
                        detail =  "Something went wrong"
                        status = false
                    })

                }
            }
        }
    }
}
