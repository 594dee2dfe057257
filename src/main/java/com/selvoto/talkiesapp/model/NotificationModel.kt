/*
 * Wraps the notification results; the list stays null when the key is absent.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class NotificationModel(
    @SerializedName("results")
    val results: ArrayList<Result>? = null
)
