/*
 * Reads the is_verified flag from a response, kept as a nullable string.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class CompleteProfileResponse(
    @SerializedName("is_verified") var is_verified: String? = null
)
