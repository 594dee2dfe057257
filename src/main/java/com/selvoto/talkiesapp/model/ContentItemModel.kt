package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Java serialization reaches every field, so Language, Genre, MediaRentalPlan, VideoSectionType
 * and whatever the Any? fields hold must be Serializable too, or writing fails. Equality and
 * hashCode include the var fields, so changing title, slug or banner breaks lookup in hash sets.
 */
data class ContentItemModel(
    @b_2("title") var title: String? = null,
    @b_2("short_description") val shortDescription: String? = null,
    @b_2("languages") val languages: List<Language>? = null,
    @b_2("genres") val genres: List<Genre>? = null,
    @b_2("slug") var slug: String? = null,
    @b_2("banner") var banner: String? = null,
    @b_2("big_banner") val bigBanner: String? = null,
    @b_2("thumbnail") val thumbnail: String? = null,
    @b_2("portrait_thumbnail") val portraitThumbnail: String? = null,
    @b_2("run_time") val runTime: Double = 0.0,
    @b_2("marker") val marker: Long = 0L,
    @b_2("marker_per") val markerPer: Int? = null,
    @b_2("pid") private val pid: Any? = null,
    @b_2("sub_media_list") val subMediaList: List<Any?>? = null,
    @b_2("season_title") val seasonTitle: Any? = null,
    @b_2("episode_title") private val episodeTitle: Any? = null,
    @b_2("media_rental_plan") val mediaRentalPlan: MediaRentalPlan? = null,
    @b_2("video_section_type") val videoSectionType: VideoSectionType? = null,
    @b_2("continue_watching") val continueWatching: Any? = null,
    @b_2("episode_list") val episodeList: List<Any?>? = null
) : Serializable
