/*
 * Maps a JSON director object onto nullable fields through Gson key names.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * photo is typed Any, so its runtime type follows whatever JSON value arrives.
 */
data class Director(
    @SerializedName("name")
    var name: String ?= null,

    @SerializedName("slug")
    private val slug: String ?= null,

    @SerializedName("photo")
    val photo: Any ?= null
) : Serializable
