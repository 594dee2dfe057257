/*
 * Carries the account-state flags and optional token from a login lookup, as parsed by Gson.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being Serializable, an instance can be passed in an Intent or Bundle; auth_token stays null when
 * its key is absent.
 */
data class UserLoginResponse(
        @SerializedName("user_exists") val user_exists: Boolean,
        @SerializedName("password_configured") val password_configured:Boolean,
        @SerializedName("is_profile_complete") val is_profile_complete:Boolean,
        @SerializedName("signup_flow_initiated") val signup_flow_initiated:Boolean,
        @SerializedName("auth_token") val auth_token:String? = null
):Serializable
