/*
 * Groups a category's content items as a list of rows, stored under the data key.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

/**
 * The id field has no SerializedName, so Gson reads the key id and keeps 0 when it is absent.
 */
data class CategoryDataModel(
    @SerializedName("title") var title : String ?=  null,
    @SerializedName("slug") val slug : String ?=  null,
    @SerializedName("image_option") val image_option : String ?=  null,
    @SerializedName("data") var data :  List<List<ContentItemModel>>? = null,
    var id : Long = 0,
)
