/*
 * Holds a language's display name and slug as parsed from JSON.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Language(
    @SerializedName("name")
    var name: String ?= null,

    @SerializedName("slug")
    val slug: String ?= null
) : Serializable
