/*
 * Adds the stored sign-in token to each outgoing request as it passes through the OkHttp chain.
 */
package app.network.interceptor

import app.prefs.AppPreferencesHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored auth_token as "Authorization: Token <auth_token>" with every request; requests
 * made before sign-in go out without the header.
 */
class AuthorizationHeaderInterceptor : Interceptor {
    /**
     * Must be set before the first request; a lateinit read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferencesHelper: AppPreferencesHelper

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = appPreferencesHelper.sharedPreferences.getString("auth_token", null)
        // A null or empty token both count as signed out.
        if (token.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        // header() replaces any Authorization header already on the request; token abc is sent as
        // "Token abc".
        return chain.proceed(request.newBuilder().header("Authorization", "Token $token").build())
    }
}
