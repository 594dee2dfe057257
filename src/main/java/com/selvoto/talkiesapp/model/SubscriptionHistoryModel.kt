/*
 * Holds a Gson-decoded list response with a count, next and previous fields, and the SubHistory
 * entries under "results".
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * previous is typed Any?, so Gson fills it with whatever JSON value arrives.
 */
data class SubscriptionHistoryModel(
    @SerializedName("count")
    var count: Int? = null,
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("previous")
    val previous: Any? = null,
    @SerializedName("results")
    val results: List<SubHistory>? = null,
    @SerializedName("current")
    private val current: String? = null
) : Serializable
