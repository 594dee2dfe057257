/*
 * Holds the price split as strings, exactly as they appear in the JSON. Any arithmetic or
 * formatting on them is left to the caller.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PriceDistribution(
    @SerializedName("base_amount")
    val baseAmount: String? = null,
    @SerializedName("gst_amount")
    val gstAmount: String? = null,
    @SerializedName("total_amount")
    val totalAmount: String? = null
) : Serializable
