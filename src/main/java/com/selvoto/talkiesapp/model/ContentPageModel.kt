package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike its items, not Serializable; equality covers count, next, previous and result.
 */
data class ContentPageModel(
    @b_2("count") val count: Int = 0,
    @b_2("next") var next: String? = null,
    @b_2("previous") var previous: String? = null,
    @b_2("results") var result: List<ContentItemModel>? = null
)
