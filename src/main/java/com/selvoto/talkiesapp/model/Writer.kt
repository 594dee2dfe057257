/*
 * Name, slug and photo are private, so outside code cannot read them; photo is typed Any, so Gson
 * keeps whatever JSON value arrives.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Writer(@SerializedName("name")
                  private var name: String? = null,
                  @SerializedName("slug")
                  private val slug: String? = null,
                  @SerializedName("photo")
                  private val photo: Any? = null) : Serializable
