/*
 * Holds a tab's title and slug from JSON, while the unannotated id maps by its field name.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class HomeTabModel(
    @SerializedName("title")
    var title:String? = null,

    @SerializedName("slug")
    var slug:String? = null,

    var id:String? = null
)
