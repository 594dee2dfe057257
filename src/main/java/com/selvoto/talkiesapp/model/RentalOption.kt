package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * All parameters have defaults, so a no-argument constructor also exists.
 */
data class RentalOption(
    @field:b_2("code")var code: String?=null,
    @field:b_2("desc") val desc:String?=null,
    @field:b_2("id") val id:String?=null,
    @field:b_2("long_description") val longDescription:String?=null,
    @field:b_2("is_cast_available") private val isCastAvailable:Boolean?=null,
    @field:b_2("is_recommended") private val isRecommended:Boolean?=null,
    @field:b_2("icon") private val icon:Any?=null,
    @field:b_2("section") private val section:Any?=null,
    @field:b_2("card_title") val cardTitle:String?=null,
    @field:b_2("number_of_devices_allowed") val noOfDevicesAllowed:Int=0,
    @field:b_2("number_of_tv_devices_allowed") val noTvDevicesAllowed:Int=0,
    @field:b_2("is_ad_free_plan") val isAdFreePlan:Boolean=false) : Serializable
