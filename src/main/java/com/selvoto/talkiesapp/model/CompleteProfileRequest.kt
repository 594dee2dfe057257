/*
 * Carries first name, email, mobile number and country code as a request body, each written by
 * Gson under its snake_case key.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class CompleteProfileRequest(
    @SerializedName("first_name") var first_name: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("mobile_number") val mobile_number: String? = null,
    @SerializedName("country_code") val country_code: String? = null
)
