/*
 * The sign-up body: the user's name and number plus the same build and device fields as
 * LoginRequest. Gson writes the snake_case keys and leaves out nulls.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class SignUpRequest(
    @SerializedName("user_name")
    val userName: String? = null,
    @SerializedName("user_number")
    val userNumber: String? = null,
    @SerializedName("build_version")
    val buildVersion: String? = null,
    @SerializedName("device_name")
    val deviceName: String? = null,
    @SerializedName("device_type")
    val deviceType: String? = null,
    @SerializedName("device_version")
    val deviceVersion: String? = null
)
