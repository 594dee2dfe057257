/*
 * Reads auth_token from the answer; it is null when the key is missing.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SignUpResponse(
    @SerializedName("auth_token")
    val auth_token: String? = null
) : Serializable
