/*
 * Holds one nullable code string for Gson, Java-Serializable, defaulting to null.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UsageApiResponse(
    @SerializedName("code")
    val code: String?=null
) :Serializable
