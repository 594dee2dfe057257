/*
 * Carries a notification id, status and creation time, mapped by Gson and Java-Serializable.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With no arguments, status is "clear" and the time is 0.
 */
data class UpdateNotificationRequest(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("status")
        var status: String = "clear",
        @SerializedName("notification_create_on")
        var notification_create_on : Long = 0)
    : Serializable
