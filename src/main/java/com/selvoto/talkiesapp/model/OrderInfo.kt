/*
 * Gson model for an order's key, ids, currency and amount.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

/**
 * Amount is kept as a string, and fields missing from the JSON stay null.
 */
data class OrderInfo(
        @SerializedName("key")
        var key: String? = null,
        @SerializedName("order_id")
        var order_id: String? = null,
        @SerializedName("currency")
        var currency: String? = null,
        @SerializedName("amount")
        var amount: String? = null,
        @SerializedName("rental_reference_id")
        var rental_reference_id: String? = null
)
