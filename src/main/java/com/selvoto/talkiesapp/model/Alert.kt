/*
 * Gson model for an alert: each of the nine fields maps a snake_case JSON key to a nullable
 * property and stays null when its key is missing.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only title is var. Implementing Serializable lets standard Java object serialization write whole
 * instances.
 */
data class Alert (
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("action_label")
    val actionLabel: String? = null,
    @SerializedName("call_of_action")
    val callOfAction: String? = null,
    @SerializedName("alert_type")
    val alertType: String? = null,
    @SerializedName("is_dismissed")
    val isDismissed: Boolean? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("media_slug")
    val media_slug: String? = null
) : Serializable
