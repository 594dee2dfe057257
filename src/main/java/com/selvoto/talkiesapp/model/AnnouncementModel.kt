/*
 * Holds a titled list of content items; both default to null.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class AnnouncementModel(
    @SerializedName("data") var data : List<ContentItemModel> ?=  null,
    @SerializedName("title") val title : String ?=  null,
)
