/*
 * Rebuilds each request as a curl command line, logs it at debug level under this class's name,
 * then passes the request on unchanged.
 */
package app.network.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Debug aid: logs each request as the equivalent curl command.
 */
class CurlLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val curl = StringBuilder("curl -X ").append(request.method)
        // Each header becomes -H 'Name: value' in order, and a repeated header name is written
        // once per value.
        for (i in 0 until request.headers.size) {
            curl.append(" -H '").append(request.headers.name(i)).append(": ").append(request.headers.value(i)).append("'")
        }
        request.body?.let { body ->
            val buffer = Buffer()
            // The body is copied into a buffer and read as UTF-8 text, so the request's own body
            // object is left to be sent.
            body.writeTo(buffer)
            curl.append(" -d '").append(buffer.readUtf8()).append("'")
        }
        // The URL goes last, so a GET with one header logs as curl -X GET -H 'Name: value'
        // followed by the quoted URL.
        curl.append(" '").append(request.url).append("'")
        Log.d("CurlLoggingInterceptor", curl.toString())
        return chain.proceed(request)
    }
}
