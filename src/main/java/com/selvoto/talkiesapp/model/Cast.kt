/*
 * Describes a cast member; every field reads the JSON key of the same name and stays null when
 * absent.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so instances can go through standard Java object serialization.
 */
data class Cast(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("info")
    val info: String? = null,
) : Serializable
