/*
 * Serializable Gson model for a crew member's name, slug, photo, title and info.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only name is var; the other fields are read-only after construction.
 */
data class OtherCrewMember(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("slug")
        val slug: String? = null,
        @SerializedName("photo")
        val photo: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("info")
        val info: String? = null
):Serializable
