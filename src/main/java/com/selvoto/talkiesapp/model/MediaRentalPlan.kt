/*
 * Holds a rental plan's title and icon as Gson reads them; a field whose key is absent stays null.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MediaRentalPlan(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("icon")
    val icon: String? = null
) : Serializable
