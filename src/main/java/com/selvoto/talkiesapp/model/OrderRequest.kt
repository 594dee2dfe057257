/*
 * Request body carrying the selected option, media slug and promo code, each nullable and mapped
 * to a snake_case key.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class OrderRequest(
        @SerializedName("selected_option")
        var selected_option: String? = null,
        @SerializedName("media_slug")
        var media_slug: String? = null,
        @SerializedName("promo_code")
        var promo_code: String? = null
)
