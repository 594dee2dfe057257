/*
 * Holds one purchase or rental record decoded by Gson, with each property bound to its snake_case
 * JSON key through @SerializedName. It implements Serializable, so Java serialization of an
 * instance fails unless the non-null Media, RentalOption and PriceDistribution values it holds are
 * serializable too.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can call.
 * Missing keys then leave the three Long fields at 0L, the two plain Boolean flags at false and
 * everything else null.
 */
data class SubHistory(
    @SerializedName("media")
    var media: Media? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("rental_option")
    val rentalOption: RentalOption? = null,
    @SerializedName("amount_paid")
    val amountPaid: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("payment_completed_on")
    val paymentCompletedOn: Long = 0L,
    @SerializedName("order_id")
    val orderId: String? = null,
    @SerializedName("is_expired")
    val isExpired: Boolean? = null,
    @SerializedName("expired_on")
    val expiredOn: Long? = null,
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("price_distribution")
    val priceDistribution: PriceDistribution? = null,
    @SerializedName("receipt_url")
    val receiptUrl: String? = null,
    @SerializedName("is_gst_applicable")
    val isGstApplicable: Boolean? = null,
    @SerializedName("rental_type")
    val rentalType: String? = null,
    @SerializedName("currency_symbol")
    val currencySymbol: String? = null,
    @SerializedName("rent_activated_on")
    val rentActivatedOn: Long = 0L,
    @SerializedName("duration_sec")
    val durationSec: Long = 0L,
    @SerializedName("god_created_plan")
    val godCreatedPlan: Boolean? = null,
    @SerializedName("is_god_plan")
    val isGodPlan: Boolean = false,
    @SerializedName("is_upgrade_possible")
    val isUpgradePossible: Boolean = false
):Serializable
