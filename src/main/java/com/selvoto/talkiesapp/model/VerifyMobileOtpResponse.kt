/*
 * Holds the auth token from an OTP verification reply, null when absent.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VerifyMobileOtpResponse(
        @SerializedName("auth_token") val authToken: String? = null
): Serializable
