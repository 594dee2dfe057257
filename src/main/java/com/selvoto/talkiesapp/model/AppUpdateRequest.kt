/*
 * Carries the app build version under the JSON key build_ver.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class AppUpdateRequest(
    @SerializedName("build_ver")
    val buildVersion : String
)
