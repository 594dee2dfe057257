/*
 * Holds one Gson-decoded subscription entry: title, icon and logo strings, a recommended flag, and
 * SubDescription items read from the "data" key.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class SubscriptionDetailModel(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("logo")
    var logo: String? = null,
    @SerializedName("is_recommended")
    var isRecommended: Boolean? = null,
    @SerializedName("data")
    val data: List<SubDescription>? = null
    )
