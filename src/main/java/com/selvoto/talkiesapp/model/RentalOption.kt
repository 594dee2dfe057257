/*
 * Serializable Gson model for one rental option: code, descriptions, card title, general and TV
 * device limits, and an ad-free flag.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With all parameters defaulted, missing keys leave strings null, counts 0 and isAdFreePlan false;
 * icon and section, typed Any, take any JSON shape.
 */
data class RentalOption(
    @field:SerializedName("code")var code: String?=null,
    @field:SerializedName("desc") val desc:String?=null,
    @field:SerializedName("id") val id:String?=null,
    @field:SerializedName("long_description") val longDescription:String?=null,
    @field:SerializedName("is_cast_available") private val isCastAvailable:Boolean?=null,
    @field:SerializedName("is_recommended") private val isRecommended:Boolean?=null,
    @field:SerializedName("icon") private val icon:Any?=null,
    @field:SerializedName("section") private val section:Any?=null,
    @field:SerializedName("card_title") val cardTitle:String?=null,
    @field:SerializedName("number_of_devices_allowed") val noOfDevicesAllowed:Int=0,
    @field:SerializedName("number_of_tv_devices_allowed") val noTvDevicesAllowed:Int=0,
    @field:SerializedName("is_ad_free_plan") val isAdFreePlan:Boolean=false) : Serializable
