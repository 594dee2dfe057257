/*
 * Holds one FAQ entry's title and description as parsed from JSON.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a plain class, two instances are equal only by reference.
 */
class Faq(
    @SerializedName("title")
    var title: String ?= null,
    @SerializedName("description")
    var description: String ?= null
) : Serializable
