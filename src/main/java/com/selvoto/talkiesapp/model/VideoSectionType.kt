/*
 * Title and slug pair parsed from JSON; it implements Serializable so instances can go through
 * Java object serialization.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoSectionType(@SerializedName("title")
                            var title: String? = null,
                            @SerializedName("slug")
                            var slug: String? = null) : Serializable
