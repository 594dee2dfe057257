/*
 * Gson body of an action and a slug, both required and non-null at construction.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class WatchList(@SerializedName("action")
                     var action: String,
                     @SerializedName("slug")
                     var slug: String)
