/*
 * Request body that Gson writes using the snake_case keys given in the annotations.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

/**
 * Both tokens default to null, but password1 and password2 have no default, so every caller must
 * supply them.
 */
data class VerifyMobileRequest(@SerializedName("auth_token")
                               var auth_token: String? = null,
                                @SerializedName("token")
    var token:String? = null,
                                @SerializedName("password1")
                               var password1:String,

                                @SerializedName("password2")
                               var password2:String
)
