/*
 * A body that pairs an auth token with the entered OTP; Gson omits any field left null.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class OTPRequest(
    @SerializedName("auth_token")
    val auth_token: String? = null,
    @SerializedName("otp")
    val otp: String? = null
)
