/*
 * onResponse takes a nullable value and onError a non-null Throwable.
 */
package app.coroutines

/**
 * Receives an enqueued call's outcome: the body (or the error BaseResponse) or the failure.
 */
interface ResponseCallback<T> {
    fun onResponse(t: T?)
    fun onError(t: Throwable)
}
