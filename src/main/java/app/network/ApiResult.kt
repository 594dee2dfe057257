/*
 * Callers branch with when on the two subclasses, as the passcode screen does. A success with null
 * data is still a success.
 */
package app.network

import com.selvoto.talkiesapp.model.BaseResponse

/**
 * Outcome of one backend call as the repositories return it: a SuccessResult with the decoded
 * body (which may be null), or an ErrorResult with the BaseResponse built from the error payload.
 */
sealed class ApiResult<out T>

class SuccessResult<out T>(val data: T?) : ApiResult<T>() {
    val value: T? get() = data
}

class ErrorResult<out T>(val error: BaseResponse) : ApiResult<T>() {
    /**
     * value, exception and data all return the same error object, so any of these names reads it.
     */
    val value: BaseResponse get() = error
    val exception: BaseResponse get() = error
    val data: BaseResponse get() = error
}
