/*
 * Holds one content entry parsed from JSON by Gson, with each property bound to a JSON key through
 * @SerializedName; ContentPageModel collects these entries in its result list.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves absent
 * keys at null, or at 0 for runTime and marker. Properties typed Any? accept any JSON shape, so
 * readers must check the runtime type. The private pid and episodeTitle still count in equals and
 * hashCode.
 */
data class ContentItemModel(
    @SerializedName("title") var title: String? = null,
    @SerializedName("short_description") val shortDescription: String? = null,
    @SerializedName("languages") val languages: List<Language>? = null,
    @SerializedName("genres") val genres: List<Genre>? = null,
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("banner") var banner: String? = null,
    @SerializedName("big_banner") val bigBanner: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("portrait_thumbnail") val portraitThumbnail: String? = null,
    @SerializedName("run_time") val runTime: Double = 0.0,
    @SerializedName("marker") val marker: Long = 0L,
    @SerializedName("marker_per") val markerPer: Int? = null,
    @SerializedName("pid") private val pid: Any? = null,
    @SerializedName("sub_media_list") val subMediaList: List<Any?>? = null,
    @SerializedName("season_title") val seasonTitle: Any? = null,
    @SerializedName("episode_title") private val episodeTitle: Any? = null,
    @SerializedName("media_rental_plan") val mediaRentalPlan: MediaRentalPlan? = null,
    @SerializedName("video_section_type") val videoSectionType: VideoSectionType? = null,
    @SerializedName("continue_watching") val continueWatching: Any? = null,
    @SerializedName("episode_list") val episodeList: List<Any?>? = null
) : Serializable
