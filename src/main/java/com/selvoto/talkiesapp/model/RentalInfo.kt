/*
 * Serializable Gson model for one rental's ID, media slug, marker, remaining time and cast flag.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Defaults give a no-argument constructor, so missing keys stay null or 0.
 */
data class RentalInfo(
    @field:SerializedName("id") var id:String?=null,
    @field:SerializedName("media_slug") var mediaSlug:String?=null,
    @field:SerializedName("marker") var marker:Long=0,
    @field:SerializedName("time_left") val timeLeft:Long=0,
    @field:SerializedName("is_cast_available") private val isCastAvailable:Boolean?=null): Serializable
