/*
 * The login body that Gson serialises with the snake_case keys from @SerializedName. Every field
 * defaults to null, and by default Gson leaves null fields out.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("build_version")
    val buildVersion: String? = null,
    @SerializedName("device_name")
    val deviceName: String? = null,
    @SerializedName("device_type")
    val deviceType: String? = null,
    @SerializedName("device_version")
    val deviceVersion: String? = null
)
