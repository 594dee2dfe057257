/*
 * Turns Retrofit's response and failure callbacks into a single delivery to handler. How handler
 * is called is chosen by its runtime type on each delivery.
 */
package app.auth.repo

import app.coroutines.ResponseCallback
import com.google.gson.Gson
import com.selvoto.talkiesapp.model.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Delivers an enqueued call's outcome with the repositories' rules: only HTTP 200/201 count as
 * success and hand on the body; any other code hands on the error body parsed as BaseResponse
 * (or a generic one) with statusCode set to the HTTP code. [handler] is a ResponseCallback or a
 * (Any?) -> Unit that tells the two apart by type; [source] is the repository that made the call.
 */
class RetrofitCallback<T>(private val source: Any?, private val handler: Any, private val kind: Int = 0) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // isSuccessful alone accepts any 2xx, so the extra check sends, for example, a 204 down
        // the error path with statusCode 204.
        if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
            deliver(response.body())
        } else {
            val error = try {
                // Reading errorBody consumes it. A missing body gives Gson null input and a null
                // result, and malformed JSON throws; both end in the fallback below.
                Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
                null
            } ?: BaseResponse(detail = "Something went wrong", status = false)
            error.statusCode = response.code()
            deliver(error)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (handler is ResponseCallback<*>) {
            // Only a ResponseCallback sees the Throwable; a lambda gets a generic BaseResponse
            // whose statusCode is left unset.
            handler.onError(t)
        } else {
            deliver(BaseResponse(detail = "Something went wrong", status = false))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliver(value: Any?) {
        if (handler is ResponseCallback<*>) {
            (handler as ResponseCallback<Any?>).onResponse(value)
        } else {
            (handler as (Any?) -> Unit).invoke(value)
        }
    }
}
