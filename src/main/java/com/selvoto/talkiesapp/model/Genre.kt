/*
 * Holds a genre's title and slug as parsed from JSON by Gson.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Genre(
    @SerializedName("title")
    var title: String ?= null,

    @SerializedName("slug")
    var slug: String ?= null
) : Serializable
