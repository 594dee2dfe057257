/*
 * Wraps a titled FAQ section and its list of Faq entries from JSON.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * faqs is null, not empty, when the key is missing.
 */
class FaqResponseModel (
    @SerializedName("title")
    private var title: String ?= null,

    @SerializedName("slug")
    private val slug: String ?= null,

    @SerializedName("faqs")
    val faqs: List<Faq> ?= null
) : Serializable
