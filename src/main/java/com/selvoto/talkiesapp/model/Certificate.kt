/*
 * Maps the JSON title and slug through Gson; slug is private, so other code cannot read it
 * directly.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Certificate(
    @SerializedName("title") var title: String? = null,
    @SerializedName("slug") private val slug: String? = null
) : Serializable
