/*
 * Gson fills in the title and banner from JSON and leaves null any field whose key is absent.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Media(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("banner")
    val banner: String? = null
) : Serializable
