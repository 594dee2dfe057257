package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One announcement of the notification list. */
data class Result(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("short_description")
    val shortDescription: String? = null,
    @SerializedName("call_of_action")
    val callOfAction: String? = null,
    @SerializedName("action_label")
    val actionLabel: String? = null,
    @SerializedName("id")
    val id: String? = null
) : Serializable
