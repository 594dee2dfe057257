/*
 * Wraps each ApiService call used here for registration, profile completion, PIN reset, Google
 * sign-in and user details, and turns every outcome into an ApiResult so that neither exceptions
 * nor HTTP failures reach the caller. Every method follows the same path. It calls the API and
 * returns SuccessResult with the possibly null body for a 200 or 201. For any other status it
 * parses the error body into a BaseResponse and tags it with the HTTP code. Thrown exceptions are
 * logged and turned into a BaseResponse carrying the generic detail and a false status. Coroutine
 * cancellation is the one exception allowed to escape, and the class keeps no state between calls.
 */
package app.auth.repo

import android.util.Log
import app.network.ApiResult
import app.api.ApiService
import app.network.ErrorResult
import app.network.SuccessResult
import app.prefs.AppPreferencesHelper
import app.util.AppUtil
import com.google.gson.Gson
import com.selvoto.talkiesapp.model.BaseResponse
import com.selvoto.talkiesapp.model.CompleteProfileRequest
import com.selvoto.talkiesapp.model.CompleteProfileResponse
import com.selvoto.talkiesapp.model.ResetPinRequest
import com.selvoto.talkiesapp.model.SignUpRequest
import com.selvoto.talkiesapp.model.SignUpResponse
import com.selvoto.talkiesapp.model.UserDetailResponse
import com.selvoto.talkiesapp.model.UserLoginResponse
import retrofit2.Response
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException

/**
 * Repository for the sign-up, profile, PIN and user-detail calls. Every method returns an
 * ApiResult and rethrows only a cancellation. An HTTP status below 200/201 becomes an ErrorResult
 * with the status code attached. Any exception becomes an ErrorResult with a generic detail and no
 * status code.
 */
class AuthRepository(
    val sessionStore : AppPreferencesHelper,
    val authApi : ApiService
): AuthDataSource {
    /**
     * Builds the sign-up request itself from the name and phone plus device data read through
     * AppUtil, then applies the shared result mapping. requestSignUp sends the same request, but
     * this method's success payload is a UserLoginResponse.
     */
    override suspend fun registerUser(name: String, phone: String): ApiResult<UserLoginResponse> {
        try {
            // deviceName joins brand and model with one space, and deviceVersion is the SDK level
            // as text, so 34 becomes "34". The device fields are read fresh on every call.
            val response = authApi.registerUser(
                request = SignUpRequest(
                    userName = name,
                    userNumber = phone,
                    buildVersion = "4.5.3",
                    deviceName = "${AppUtil.getBrand()} ${AppUtil.getModel()}",
                    deviceType = "Android",
                    deviceVersion = AppUtil.getSdkVersion().toString()
                )
            )
            // Only 200 and 201 count as success. A 204 passes isSuccessful() but still falls into
            // the else branch. Its errorBody() is null there, so the caller gets the generic
            // detail with statusCode 204.
            if (response.isSuccessful() && (response.code()==200 || response.code()==201)) {
                val data = response.body()
                // body() is nullable and is passed on unchecked, so a SuccessResult may hold null
                // and callers must handle that.
                return SuccessResult(data)
            } else {
                // An error body stream can be read only once. It is consumed by string() inside
                // the parse below, so nothing else may read it first.
                val errorBody = response.errorBody()
                // The HTTP code is captured here because the next line reuses the name response
                // for the parsed BaseResponse.
                val error = response.code()
                // Gson returns null for a null input, which happens when there is no error body,
                // so the elvis supplies the generic BaseResponse. Example: a 500 with no body
                // gives detail "Something went wrong", status false and statusCode 500.
                val response = try {
                    Gson().fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    // Reached when reading the body throws or its text is not valid JSON for
                    // BaseResponse, such as an HTML error page. The same generic object is built
                    // in that case.
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // Set after parsing, so the real HTTP code replaces any value Gson put in this
                // field from the body.
                response.statusCode = error
                return ErrorResult(response)

            }
        } catch (e: Exception) {
            // catch (e: Exception) also catches coroutine cancellation. Rethrowing it keeps
            // cancellation propagating instead of handing an ErrorResult to a coroutine that was
            // cancelled.
            if (e is CancellationException) throw e

            e.localizedMessage
            // UnknownHostException is an IOException, so it is tested first to get its own log
            // text. Every branch returns the same generic ErrorResult and differs only in the
            // Log.d message.
            return if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is IOException) {
                // Covers the remaining I/O failures, such as timeouts and dropped connections. It
                // is reached for any IOException that is not an UnknownHostException.
                Log.d("Error", "Exception IO")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is java.net.ConnectException) {
                Log.d("Error", "Exception connection")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else {
                // Catches every exception that is not an IOException. The caller cannot tell it
                // apart from a network failure, because the detail text is identical.
                Log.d("Error", "Exception else")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            }
        }
    }

    /**
     * Forwards the caller's request unchanged and maps the outcome exactly as registerUser does.
     * The success payload is a CompleteProfileResponse.
     */
    override suspend fun completeProfile(request: CompleteProfileRequest): ApiResult<CompleteProfileResponse> {
        try {
            val response = authApi.completeProfile(
                request = request
            )
            // A 201 is treated the same as a 200. Any other code, including other 2xx codes, is
            // reported as an error carrying that code.
            if (response.isSuccessful() && (response.code()==200 || response.code()==201)) {
                val data = response.body()

                return SuccessResult(data)
            } else {
                val errorBody = response.errorBody()
                val error = response.code()
                val response = try {
                    // A 422 whose body parses as a BaseResponse yields that parsed object, with
                    // statusCode set to 422 on the next step.
                    Gson().fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // Assigned on every HTTP-status error path, so those ErrorResults always carry
                // their code. The exception paths below never set it.
                response.statusCode = error
                return ErrorResult(response)

            }
        } catch (e: Exception) {
            // Checked before anything else in the handler, so cancellation is never logged or
            // wrapped.
            if (e is CancellationException) throw e

            e.localizedMessage
            return if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is java.net.ConnectException) {
                Log.d("Error", "Exception connection")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else {
                Log.d("Error", "Exception else")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            }
        }
    }

    /**
     * Uses BaseResponse for both outcomes. A success and a parsed error therefore share one
     * payload type, and callers must tell them apart by SuccessResult versus ErrorResult.
     */
    override suspend fun resetPin(request: ResetPinRequest): ApiResult<BaseResponse> {
        try {
            val response = authApi.resetPin(
                request = request
            )
            if (response.isSuccessful() && (response.code()==200 || response.code()==201)) {
                val data = response.body()
                return SuccessResult(data)
            } else {
                val errorBody = response.errorBody()
                val error = response.code()
                // Reading and parsing sit in their own try, so a malformed error body never
                // reaches the outer catch, which would lose the HTTP code.
                val response = try {
                    Gson().fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                response.statusCode = error
                return ErrorResult(response)

            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e

            e.localizedMessage
            return if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is java.net.ConnectException) {
                Log.d("Error", "Exception connection")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else {
                Log.d("Error", "Exception else")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            }
        }
    }

    /**
     * Sends no request body or parameters from this repository. The response is typed explicitly
     * as UserDetailResponse, and the mapping matches the other methods.
     */
    override suspend fun fetchUserDetails(): ApiResult<UserDetailResponse> {
        try {
            val response: Response<UserDetailResponse> = authApi.fetchUserDetails()
            // The same 200/201 test applies to this read. Since body() can be null, a success may
            // still carry null data.
            if (response.isSuccessful() && (response.code()==200 || response.code()==201)) {
                val data: UserDetailResponse? = response.body()
                return SuccessResult(data)
            } else {
                val errorBody = response.errorBody()
                val error = response.code()
                val response = try {
                    Gson().fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // Example: a 401 with a body Gson can read gives an ErrorResult holding the parsed
                // BaseResponse with statusCode 401.
                response.statusCode = error
                return ErrorResult(response)

            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e

            e.localizedMessage
            return if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is java.net.ConnectException) {
                Log.d("Error", "Exception connection")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else {
                Log.d("Error", "Exception else")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            }
        }
    }

    /**
     * Sends the caller-built SignUpRequest as-is, whereas registerUser fills one in itself. The
     * success payload is typed Any?, so callers must check or cast it before use.
     */
    override suspend fun signInWithGoogle(request: SignUpRequest): ApiResult<Any?> {
        try {
            val response = authApi.signInWithGoogle(
                request = request
            )
            if (response.isSuccessful() && (response.code()==200 || response.code()==201)) {
                val data = response.body()

                return SuccessResult(data)
            } else {
                val errorBody = response.errorBody()
                val error = response.code()
                // The error side is still parsed as BaseResponse even though the success type is
                // untyped.
                val response = try {
                    Gson().fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                response.statusCode = error
                return ErrorResult(response)

            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e

            e.localizedMessage
            return if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is java.net.ConnectException) {
                Log.d("Error", "Exception connection")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else {
                Log.d("Error", "Exception else")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            }
        }
    }
    /**
     * Sends the same request as registerUser to a different ApiService call, with SignUpResponse
     * as the success type.
     */
    override suspend fun requestSignUp(name: String, phone: String): ApiResult<SignUpResponse> {
        try {
            // Built separately from the request in registerUser. A change to either request, such
            // as the build version, must be made in both places to keep them equal.
            val response = authApi.requestSignUp(
                request = SignUpRequest(
                    userName = name,
                    userNumber = phone,
                    buildVersion = "4.5.3",
                    deviceName = "${AppUtil.getBrand()} ${AppUtil.getModel()}",
                    deviceType = "Android",
                    deviceVersion = AppUtil.getSdkVersion().toString()
                )
            )
            if (response.isSuccessful() && (response.code()==200 || response.code()==201)) {
                val data = response.body()

                return SuccessResult(data)
            } else {
                val errorBody = response.errorBody()
                val error = response.code()
                val response = try {
                    Gson().fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                // Errors from this call have the same shape as the other methods' errors, so a
                // caller can read detail, status and statusCode the same way for every method
                // here.
                response.statusCode = error
                return ErrorResult(response)

            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e

            e.localizedMessage
            return if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is java.net.ConnectException) {
                Log.d("Error", "Exception connection")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else {
                Log.d("Error", "Exception else")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            }
        }
    }

    /**
     * Sends a UserDetailResponse as the request body and expects a UserDetailResponse back. The
     * object is passed straight through with no checks here.
     */
    override suspend fun updateUserDetails(request: UserDetailResponse): ApiResult<UserDetailResponse> {
        try {
            val response: Response<UserDetailResponse> = authApi.updateUserDetails(
                request = request
            )
            if (response.isSuccessful() && (response.code()==200 || response.code()==201)) {
                val data: UserDetailResponse? = response.body()
                // The result holds the body the server returned, not the request object passed in.
                return SuccessResult(data)
            } else {
                val errorBody = response.errorBody()
                val error = response.code()
                // A missing body and an unparseable body both collapse to the generic detail, so
                // in those cases only statusCode tells errors apart.
                val response = try {
                    Gson().fromJson(errorBody?.string(), BaseResponse::class.java)
                        ?: BaseResponse().apply { detail = "Something went wrong"; status = false }
                } catch (e: Exception) {
                    BaseResponse().apply {
                        detail = "Something went wrong"
                        status = false
                    }
                }
                response.statusCode = error
                return ErrorResult(response)

            }
        } catch (e: Exception) {
            // Rethrown so that a cancelled update does not surface as an ErrorResult.
            if (e is CancellationException) throw e

            e.localizedMessage
            // statusCode is never assigned on these paths, so it keeps whatever value
            // BaseResponse() starts with. This is how these results differ from HTTP error
            // results.
            return if (e is UnknownHostException) {
                Log.d("Error", "Exception unknownHost")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is IOException) {
                Log.d("Error", "Exception IO")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else if (e is java.net.ConnectException) {
                Log.d("Error", "Exception connection")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            } else {
                Log.d("Error", "Exception else")
                val response = BaseResponse().apply {
                    detail = "Something went wrong"
                    status = false
                }
                ErrorResult(response)
            }
        }
    }
}
