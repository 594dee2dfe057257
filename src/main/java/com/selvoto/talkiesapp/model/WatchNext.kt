/*
 * Gson model of one item with title, banner, description, slug, season and episode titles and pid,
 * each a nullable string defaulting to null.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, which
 * Gson can use when parsing.
 */
data class WatchNext(@SerializedName("title")
                     var title: String? = null,
                     @SerializedName("banner")
                     var banner: String? = null,
                     @SerializedName("short_description")
                     var short_description: String? = null,
                     @SerializedName("slug")
                     var slug: String? = null,
                     @SerializedName("season_title")
                     var season_title: String? = null,
                     @SerializedName("episode_title")
                     var episode_title: String? = null,
                     @SerializedName("pid")
                     var pid: String? = null)
