package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Every parameter has a default, so the JVM class also gets a no-argument constructor.
 */
data class RentalInfo(
    @field:b_2("id") var id:String?=null,
    @field:b_2("media_slug") var mediaSlug:String?=null,
    @field:b_2("marker") var marker:Long=0,
    @field:b_2("time_left") val timeLeft:Long=0,
    @field:b_2("is_cast_available") private val isCastAvailable:Boolean?=null): Serializable
