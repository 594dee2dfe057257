/*
 * Holds the Razorpay order id, payment id and signature as nullable strings, each under its
 * matching JSON key.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class VerifyPaymentRequest (
    @SerializedName("razorpay_order_id")
    var razorpay_order_id:String? = null,
    @SerializedName("razorpay_payment_id")
    var razorpay_payment_id:String? = null,
    @SerializedName("razorpay_signature")
    var razorpay_signature:String? = null)
