/*
 * Maps one page of a paged JSON response, with the JSON key results filling result.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class ContentPageModel(
    @SerializedName("count") val count: Int = 0,
    @SerializedName("next") var next: String? = null,
    @SerializedName("previous") var previous: String? = null,
    @SerializedName("results") var result: List<ContentItemModel>? = null
)
