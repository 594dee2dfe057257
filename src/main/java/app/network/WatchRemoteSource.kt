/*
 * Adapts eight ApiService calls covering the watch list, watch-next, cast and crew members,
 * markers, content detail, rental options and episodes into ApiResult values for the
 * ContentDetailRepository contract. Every method runs the same steps: it awaits the Retrofit call,
 * checks the status code, and on failure reads the error body into a BaseResponse and sets the
 * HTTP code on it. If the call throws, it logs by exception type and builds a BaseResponse
 * locally. The methods hold no mutable state of their own; the only field they use is the injected
 * api, and nothing requires calls in a particular order.
 */
package app.network

import android.util.Log
import app.api.ApiService
import app.prefs.AppPreferencesHelper
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import com.google.gson.Gson
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.RentalInfo
import com.selvoto.talkiesapp.model.WatchList
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import com.selvoto.talkiesapp.model.Cast
import com.selvoto.talkiesapp.model.ContentDetailModel
import com.selvoto.talkiesapp.model.ContentPageModel
import com.selvoto.talkiesapp.model.OtherCrewMember
import com.selvoto.talkiesapp.model.Rental
import com.selvoto.talkiesapp.model.WatchNextResponse
import kotlinx.coroutines.CancellationException

/**
 * Each override wraps one ApiService call and turns it into an ApiResult, so callers never see a
 * raw Retrofit response or an exception. All methods share the same three outcomes: SuccessResult,
 * ErrorResult parsed from the error body, or ErrorResult built locally when the call itself
 * throws.
 * A cancellation of the calling coroutine is rethrown, not turned into an ErrorResult.
 */
class WatchRemoteSource(
    appPreferencesHelper: AppPreferencesHelper,
    private val api: ApiService
) : ContentDetailRepository {

    /**
     * Sends the WatchList through api.addToWatchList and maps the outcome. A 200 or 201 wraps the
     * body as is, so the SuccessResult may carry a null body if the server sent none.
     */
    override suspend fun addToWatchList(list: WatchList): ApiResult<BaseResponse> {
        return try {
            // The suspend call can throw instead of returning a response. Anything it throws,
            // other than cancellation, falls through to the outer catch below.
            val response = api.addToWatchList(list)
            when {
                // isSuccessful accepts the whole 200–299 range, but this condition narrows success
                // to exactly 200 or 201. For example, a 202 or 204 goes to the else branch and
                // becomes an ErrorResult carrying that code.
                response.isSuccessful && (response.code() == 200 || response.code() == 201) -> SuccessResult(
                    response.body()
                )
                else -> {
                    // The code is read before parsing so that it can be applied below to either
                    // the parsed body or the fallback.
                    val code = response.code()
                    val baseResponse: BaseResponse = try {
                        // The error body is read to a string and parsed with a new Gson instance
                        // on each call. Reading the body consumes its stream, so it is read here
                        // only once.
                        Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                    } catch (e: Exception) {
                        // This fallback is used when parsing throws, for example on a body that is
                        // not valid JSON. The caller then still gets a non-null BaseResponse with
                        // a generic detail and status false.
                        BaseResponse().apply {
                            detail = "Something went wrong"
                            status = false
                        }
                    }
                    // This assignment comes after parsing, so the real HTTP code replaces any
                    // status code the body carried. Example: a 404 whose body parses keeps the
                    // parsed detail but gets statusCode 404. A 404 with an unparseable body gets
                    // the fallback detail, also with 404.
                    baseResponse.statusCode = code

                    ErrorResult(baseResponse)
                }
            }
        } catch (e: Exception) {
            // The outer catch takes every Exception, which includes coroutine cancellation.
            // Rethrowing it lets the cancelled caller stop instead of receiving an ErrorResult.
            if (e is CancellationException) throw e
            val exception = e.localizedMessage
            // These branches only pick a log message. Whichever branch runs, the method returns
            // the same generic ErrorResult below.
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
            } else if (e is ConnectException) {
                Log.d("Error", "Exception connection")
            } else {
                Log.d("Error", "Exception else")
            }

            // No statusCode is set on this locally built response. A failure to reach the server
            // therefore carries no HTTP code, while a server rejection carries one.
            val baseResponse = BaseResponse().apply {
                this.detail = "Something went wrong"
                this.status = false
            }

            ErrorResult(baseResponse)
        }
    }

    /**
     * slug goes to the API as is; an empty or unknown id produces whatever error code the server
     * returns, surfaced as an ErrorResult with that code.
     */
    override suspend fun getWatchNext(slug: String): ApiResult<WatchNextResponse> {
        // Same flow as addToWatchList; only the ApiService call and the success body type differ.
        return try {
            val response = api.getWatchNext(slug)
            when {
                // As above, only 200 and 201 count as success; other 2xx codes go to the error
                // branch.
                response.isSuccessful && (response.code() == 200 || response.code() == 201) -> SuccessResult(
                    response.body()
                )
                else -> {
                    val code = response.code()
                    val baseResponse: BaseResponse = try {
                        Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                    } catch (e: Exception) {
                        BaseResponse().apply {
                            detail = "Something went wrong"
                            status = false
                        }
                    }
                    // statusCode is set on whichever BaseResponse the inner try produced, parsed
                    // or fallback.
                    baseResponse.statusCode = code

                    ErrorResult(baseResponse)
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown before any logging, so a cancelled request logs nothing.
            if (e is CancellationException) throw e
            val exception = e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
            } else if (e is ConnectException) {
                Log.d("Error", "Exception connection")
            } else {
                Log.d("Error", "Exception else")
            }

            val baseResponse = BaseResponse().apply {
                this.detail = "Something went wrong"
                this.status = false
            }

            ErrorResult(baseResponse)
        }
    }

    /**
     * slug names the cast member and is passed through unchanged. Success is still
     * limited to 200 or 201, so an answer with 204 is reported as an error.
     */
    override suspend fun getCastMember(slug: String): ApiResult<Cast> {
        // The success body type is Cast; error handling is identical to the other methods.
        return try {
            val response = api.getCastMember(slug)
            when {
                response.isSuccessful && (response.code() == 200 || response.code() == 201) -> SuccessResult(
                    response.body()
                )
                else -> {
                    val code = response.code()
                    val baseResponse: BaseResponse = try {
                        Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                    } catch (e: Exception) {
                        BaseResponse().apply {
                            detail = "Something went wrong"
                            status = false
                        }
                    }
                    // The HTTP code of the non-success response is stored for the caller to
                    // inspect.
                    baseResponse.statusCode = code

                    ErrorResult(baseResponse)
                }
            }
        } catch (e: Exception) {
            // This rethrow must stay first in the catch block so that no cancellation is reported
            // as a network error.
            if (e is CancellationException) throw e
            val exception = e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
            } else if (e is ConnectException) {
                Log.d("Error", "Exception connection")
            } else {
                Log.d("Error", "Exception else")
            }

            val baseResponse = BaseResponse().apply {
                this.detail = "Something went wrong"
                this.status = false
            }

            ErrorResult(baseResponse)
        }
    }

    /**
     * Passes the RentalInfo unchanged to api.sendMarker. It reports success only for 200 or 201,
     * so a marker the server accepts with any other 2xx code comes back as an ErrorResult.
     */
    override suspend fun sendMarker(rentalInfo: RentalInfo): ApiResult<BaseResponse> {
        return try {
            val response = api.sendMarker(rentalInfo)
            when {
                // The SuccessResult wraps the BaseResponse body from the server, not a locally
                // built one.
                response.isSuccessful && (response.code() == 200 || response.code() == 201) -> SuccessResult(
                    response.body()
                )
                else -> {
                    val code = response.code()
                    val baseResponse: BaseResponse = try {
                        Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                    } catch (e: Exception) {
                        BaseResponse().apply {
                            detail = "Something went wrong"
                            status = false
                        }
                    }
                    // For a rejected marker, statusCode holds the HTTP code, which the caller can
                    // use to decide what to do next.
                    baseResponse.statusCode = code

                    ErrorResult(baseResponse)
                }
            }
        } catch (e: Exception) {
            // Cancelling the coroutine that sends a marker propagates out of this method instead
            // of producing an ErrorResult.
            if (e is CancellationException) throw e
            val exception = e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
            } else if (e is ConnectException) {
                Log.d("Error", "Exception connection")
            } else {
                Log.d("Error", "Exception else")
            }

            // The same generic detail and status false are used here as in the parse fallback; the
            // two differ only in whether statusCode was set.
            val baseResponse = BaseResponse().apply {
                this.detail = "Something went wrong"
                this.status = false
            }

            ErrorResult(baseResponse)
        }
    }

    /**
     * This fetches one item by slug, using the same 200/201 rule and error mapping as the list
     * fetch.
     */
    override suspend fun getContentDetail(slug: String?): ApiResult<ContentDetailModel> {
        return try {
            // slug is nullable and is handed to api.getContentDetail as is; this method does no
            // null check of its own.
            val response = api.getContentDetail(slug)
            when {
                response.isSuccessful && (response.code() == 200 || response.code() == 201) -> SuccessResult(
                    response.body()
                )
                else -> {
                    val code = response.code()
                    val baseResponse: BaseResponse = try {
                        Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                    } catch (e: Exception) {
                        BaseResponse().apply {
                            detail = "Something went wrong"
                            status = false
                        }
                    }
                    // The code is applied after the inner try, so it survives a failed parse of
                    // the error body.
                    baseResponse.statusCode = code

                    ErrorResult(baseResponse)
                }
            }
        } catch (e: Exception) {
            // Cancellation is checked before the exception is inspected for logging.
            if (e is CancellationException) throw e
            val exception = e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
            } else if (e is ConnectException) {
                Log.d("Error", "Exception connection")
            } else {
                Log.d("Error", "Exception else")
            }

            val baseResponse = BaseResponse().apply {
                this.detail = "Something went wrong"
                this.status = false
            }

            ErrorResult(baseResponse)
        }
    }

    /**
     * The crew member for slug is returned as the raw response body inside SuccessResult;
     * this layer does not interpret it.
     */
    override suspend fun getCrewMember(slug: String): ApiResult<OtherCrewMember> {
        // Same mapping as getCastMember; the success body type is OtherCrewMember.
        return try {
            val response = api.getCrewMember(slug)
            when {
                response.isSuccessful && (response.code() == 200 || response.code() == 201) -> SuccessResult(
                    response.body()
                )
                else -> {
                    val code = response.code()
                    val baseResponse: BaseResponse = try {
                        Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                    } catch (e: Exception) {
                        BaseResponse().apply {
                            detail = "Something went wrong"
                            status = false
                        }
                    }
                    // The HTTP code is stored here on every non-200/201 response, whether or not
                    // the body parsed.
                    baseResponse.statusCode = code

                    ErrorResult(baseResponse)
                }
            }
        } catch (e: Exception) {
            // A cancelled crew-member lookup rethrows instead of returning an ErrorResult.
            if (e is CancellationException) throw e
            val exception = e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
            } else if (e is ConnectException) {
                Log.d("Error", "Exception connection")
            } else {
                Log.d("Error", "Exception else")
            }

            val baseResponse = BaseResponse().apply {
                this.detail = "Something went wrong"
                this.status = false
            }

            ErrorResult(baseResponse)
        }
    }

    /**
     * slug is forwarded unchanged. A server-side rejection keeps its HTTP code in statusCode,
     * so callers can tell it apart from a network failure.
     */
    override suspend fun getRentalOptions(slug: String?): ApiResult<Rental> {
        return try {
            // A null slug is passed straight to api.getRentalOptions without any check here.
            val response = api.getRentalOptions(slug)
            when {
                response.isSuccessful && (response.code() == 200 || response.code() == 201) -> SuccessResult(
                    response.body()
                )
                else -> {
                    val code = response.code()
                    val baseResponse: BaseResponse = try {
                        Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                    } catch (e: Exception) {
                        BaseResponse().apply {
                            detail = "Something went wrong"
                            status = false
                        }
                    }
                    // This is the statusCode that callers read to tell a server-side rejection
                    // apart from a thrown failure.
                    baseResponse.statusCode = code

                    ErrorResult(baseResponse)
                }
            }
        } catch (e: Exception) {
            // The cancellation rethrow must precede building the generic error response.
            if (e is CancellationException) throw e
            val exception = e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
            } else if (e is ConnectException) {
                Log.d("Error", "Exception connection")
            } else {
                Log.d("Error", "Exception else")
            }

            val baseResponse = BaseResponse().apply {
                this.detail = "Something went wrong"
                this.status = false
            }

            ErrorResult(baseResponse)
        }
    }

    /**
     * All four values are forwarded in this order to api.getEpisodes. page is sent as given,
     * with no range check, so zero or negative values reach the server.
     */
    override suspend fun getEpisodes(
        sectionType: String?,
        section: String?,
        pid: String?,
        page: Int
    ): ApiResult<ContentPageModel> {
        return try {
            // The four arguments go to api.getEpisodes in the same order they are received.
            val response = api.getEpisodes(sectionType, section, pid, page)
            when {
                response.isSuccessful && (response.code() == 200 || response.code() == 201) -> SuccessResult(
                    response.body()
                )
                else -> {
                    val code = response.code()
                    val baseResponse: BaseResponse = try {
                        Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                    } catch (e: Exception) {
                        BaseResponse().apply {
                            detail = "Something went wrong"
                            status = false
                        }
                    }
                    // For a page the server rejects, the ErrorResult carries the server's HTTP
                    // code together with its parsed or fallback detail.
                    baseResponse.statusCode = code

                    ErrorResult(baseResponse)
                }
            }
        } catch (e: Exception) {
            // Cancellation, for example when the caller's scope ends while a page is still
            // loading, propagates instead of becoming an ErrorResult.
            if (e is CancellationException) throw e
            val exception = e.localizedMessage
            if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
            } else if (e is ConnectException) {
                Log.d("Error", "Exception connection")
            } else {
                Log.d("Error", "Exception else")
            }

            val baseResponse = BaseResponse().apply {
                this.detail = "Something went wrong"
                this.status = false
            }

            // This is the result of the exception path: an ErrorResult with the generic detail,
            // status false and no statusCode set.
            ErrorResult(baseResponse)
        }
    }
}
