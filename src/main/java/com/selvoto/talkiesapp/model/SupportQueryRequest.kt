/*
 * Holds a support query's contact details, description and issue for Gson, under snake_case JSON
 * keys.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null, so each must be supplied.
 */
data class SupportQueryRequest(
        @SerializedName("country_code")
        var country_code: String,
        @SerializedName("email")
        var email: String,
        @SerializedName("mobile_number")
        var mobile_number: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("issue")
        var issue: IssueModel)
