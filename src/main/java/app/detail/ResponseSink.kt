/*
 * Provides shared no-op callbacks; both branches only cast the value to BaseResponse, so a
 * non-null value of any other type throws ClassCastException.
 */
package app.detail

import com.selvoto.talkiesapp.model.BaseResponse

// Callback that accepts a response and ignores it.
class ResponseSink(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val response = value as BaseResponse?
        } else {
            val response = value as BaseResponse?
            return
        }
    }

    companion object {
        val zeroHandler = ResponseSink(0)
        val oneHandler = ResponseSink(1)
        val instance = zeroHandler
    }
}
