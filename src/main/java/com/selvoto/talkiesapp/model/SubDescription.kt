/*
 * Holds one subscription entry read from JSON by Gson, with its text, duration, pricing, currency,
 * renewal and tax flags and device limits, and a nested PriceDistribution.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, so keys
 * missing from the JSON keep these defaults: null, zero device counts and a false ad-free flag.
 * Private properties are still filled by Gson's field reflection and still count in equals,
 * hashCode and toString; only code is mutable.
 */
data class SubDescription(

	@field:SerializedName("code")
	var code: String? = null,

	@field:SerializedName("desc")
	val desc: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("long_description")
	val longDescription: String? = null,

	@field:SerializedName("is_cast_available")
	private val isCastAvailable: Boolean? = null,

	@field:SerializedName("subscription_type")
	val subscriptionType: String? = null,

	@field:SerializedName("subscription_duration_sec")
	val subscriptionDurationSec: Int? = null,

	@field:SerializedName("subscription_duration")
	val subscriptionDuration: Int? = null,

	@field:SerializedName("is_gst_applicable")
	val isGstApplicable: Boolean? = null,

	@field:SerializedName("price_distribution")
	val priceDistribution: PriceDistribution? = null,

	@field:SerializedName("is_auto_renewal_available")
	val isAutoRenewalAvailable: Boolean? = null,

	@field:SerializedName("actual_price")
	private val actualPrice: String? = null,

	@field:SerializedName("is_recommended")
	val isRecommended: Boolean? = null,

	@field:SerializedName("icon")
	private val icon: Any? = null,

	@field:SerializedName("rental_type")
	private val rentalType: String? = null,

	@field:SerializedName("currency_symbol")
	val currencySymbol: String? = null,

	@field:SerializedName("currency")
	val currency: String? = null,

	@field:SerializedName("card_title")
	val cardTitle: String? = null,

	@field:SerializedName("number_of_devices_allowed")
	val noOfDevicesAllowed: Int = 0,

	@field:SerializedName("number_of_tv_devices_allowed")
	val noTvDevicesAllowed: Int = 0,

	@field:SerializedName("is_ad_free_plan")
	val isAdFreePlan: Boolean = false
)
