/*
 * Wraps the top-search list, which is null rather than empty when the key is absent.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class MostSearchModel(
    @SerializedName("top_search_list")
    val topSearchList: List<ContentItemModel>? = null
)
