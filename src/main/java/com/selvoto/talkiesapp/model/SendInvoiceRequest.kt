/*
 * Gson body pairing a recipient email with the order to invoice.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class SendInvoiceRequest(
    @SerializedName("email") var email: String,

    @SerializedName("order_id")
    var order_id: String
)
