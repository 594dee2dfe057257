/*
 * Wraps one nullable notification_id for Gson; it defaults to null.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class UpdateFirebaseToken(
        @SerializedName("notification_id")
        var notification_id: String? = null
)
