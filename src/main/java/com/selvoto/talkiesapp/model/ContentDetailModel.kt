/*
 * Describes one title's detail payload as Gson parses it: metadata, people, media links, rental,
 * playback timing and user flags. The type nests itself through subMediaList and episodeList, so a
 * series can carry its episodes as further ContentDetailModel objects of the same shape. Most
 * fields are nullable with null defaults, so keys missing from the JSON leave them null, and the
 * fields typed as Any? hold whatever structure Gson builds for them. Because the class is
 * Serializable, every nested type it holds must be Serializable as well, or serializing the whole
 * tree fails at runtime.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A plain class rather than a data class, so equals and hashCode compare identity and there is no
 * copy function. Only mediaUrl, chromecastMediaUrl and marker are var, so those are the fields
 * callers can change after parsing, and marker defaults to 0 instead of null. isWatchListed is the
 * only parameter without a default, so every constructor call from Kotlin must pass it.
 */
class ContentDetailModel(
    @SerializedName("title") val title: String? = null,
    @SerializedName("short_description") val shortDescription: String? = null,
    @SerializedName("synopsis") val synopsis: String? = null,
    @SerializedName("trailer_link") val trailerLink: String? = null,
    @SerializedName("languages") val languages: List<Language>? = null,
    @SerializedName("production_house") val productionHouse: ProductionHouse? = null,
    @SerializedName("producers") val producers: List<Any?>? = null,
    @SerializedName("directors") val directors: List<Director>? = null,
    @SerializedName("writers") val writers: List<Writer>? = null,
    @SerializedName("cast") val cast: List<Cast>? = null,

    @SerializedName("genres") val genres: List<Genre>? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("banner") val banner: String? = null,

    @SerializedName("big_banner") val bigBanner: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("rental_info") val rentalInfo: RentalInfo? = null,
    @SerializedName("is_available_for_play") val isAvailableForPlay: Boolean? = null,
    @SerializedName("media_url") var mediaUrl: String? = null,
    @SerializedName("is_paid") val isPaid: Boolean? = null,
    @SerializedName("certificates") val certificates: List<Certificate>? = null,
    @SerializedName("run_time") val runTime: Double? = null,
    @SerializedName("release_year") val releaseYear: Int? = null,
    @SerializedName("other_crew_members") val otherCrewMembers: List<OtherCrewMember>? = null,
    @SerializedName("deep_link_url") val deepLinkUrl: Any? = null,
    @SerializedName("marker") var marker: Long = 0,
    @SerializedName("marker_per") val markerPer: Int? = null,
    @SerializedName("tokens") val tokens: Any? = null,
    @SerializedName("pid") val pid: String? = null,
    @SerializedName("sub_media_list") val subMediaList: List<ContentDetailModel>? = null,
    @SerializedName("season_title") val seasonTitle: Any? = null,
    @SerializedName("episode_title") val episodeTitle: Any? = null,
    @SerializedName("media_rental_plan") val mediaRentalPlan: MediaRentalPlan? = null,
    @SerializedName("video_section_type") val videoSectionType: VideoSectionType? = null,
    @SerializedName("trailer") val trailer: String? = null,
    @SerializedName("views_count") val viewsCount: Int? = null,
    @SerializedName("continue_watching") val continueWatching: Any? = null,
    @SerializedName("episode_list") val episodeList: List<ContentDetailModel>? = null,
    @SerializedName("chromecast_media_url") var chromecastMediaUrl: String? = null,

    @SerializedName("extra_flags") val extraFlags: ExtraFlags? = null,

    @SerializedName("intro_starts_from") val introStartsFrom: Long? = null,
    @SerializedName("intro_ends_at") val introEndsAt: Long? = null,
    @SerializedName("watch_next_starts_at") val watchNextStartsAt: Long? = null,
    @SerializedName("is_watchlisted") val isWatchListed: Boolean,
    @SerializedName("includes_media") val includesMedia: Boolean = true,
    @SerializedName("hide_views_count") val hideViewCounts: Boolean = false,
    @SerializedName("is_subscribed") val is_subscribed: Boolean = false,

    ) : Serializable
