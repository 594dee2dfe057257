/*
 * Gson body for a PIN reset: both new passwords are required, while the two tokens and the old
 * password default to null.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class ResetPinRequest(

    @SerializedName("auth_token")
    var auth_token: String? = null,

    @SerializedName("token")
    var token: String? = null,

    @SerializedName("password1")
    var password1: String,

    @SerializedName("password2")
    var password2: String,

    @SerializedName("old_password")
    var oldPassword: String? = null
)
