/*
 * Maps one rental plan from JSON through Gson, binding each property to its snake_case key by
 * @SerializedName, including the nested rental option and price distribution.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

/**
 * Prices stay strings and duration is a Long of seconds; device counts and the ad-free flag
 * default to zero and false when built in Kotlin.
 */
data class Rental_Info(

    @SerializedName("base_price")
    var base_price: String,

    @SerializedName("currency")
    var currency: String,

    @SerializedName("id")
    var id: String,

    @SerializedName("rental_option")
    var rentalOption: RentalOption,

    @SerializedName("duration_sec")
    var duration_sec: Long,

    @SerializedName("price_distribution")
    var priceDistribution: PriceDistribution,

    @SerializedName("actual_price")
    var actualPrize: String,

    @SerializedName("currency_symbol")
    var currency_symbol: String,

    @SerializedName("number_of_devices_allowed")
    val noOfDevicesAllowed: Int = 0,

    @SerializedName("number_of_tv_devices_allowed")
    val noTvDevicesAllowed: Int = 0,

    @SerializedName("is_ad_free_plan")
    val isAdFreePlan: Boolean = false
)
