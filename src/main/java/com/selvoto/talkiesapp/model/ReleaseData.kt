/*
 * Holds a release's banner URL, title and date string. The date is kept as text and never parsed
 * into a date.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReleaseData(
    @SerializedName("banner_url")
    val bannerUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("release_date_str")
    val releaseDateStr: String? = null
) : Serializable
