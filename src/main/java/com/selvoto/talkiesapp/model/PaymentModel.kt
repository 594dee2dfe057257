package com.selvoto.talkiesapp.model

/** The options handed to the Razorpay checkout; built on the device, never sent as JSON. */
data class PaymentModel(
    var name: String? = null,
    var description: String? = null,
    var image: String? = null,
    var currency: String? = null,
    var amount: String? = null,
    var order_id: String? = null,
    var key: String? = null,
    var email: String? = null,
    var contact: String? = null,
    var username: String? = null
)
