/*
 * The body for merging accounts. Gson writes the snake_case property names as keys and leaves out
 * any field that is null.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class MergeAccountRequest(
    @SerializedName("mobile_number")
    val mobile_number: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("country_code")
    val country_code: String? = null
)
