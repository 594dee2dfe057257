/*
 * Holds a title's release status and its release and expiry timestamps from JSON.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is private, so outside code sees them only through the generated equals, hashCode
 * and toString.
 */
data class ExtraFlags(
    @SerializedName("is_released")
    private var isReleased: Boolean ?= null,

    @SerializedName("releasing_on_timestamp")
    private val releasingOnTimestamp: Int ?= null,

    @SerializedName("expiring_on_timestamp")
    private val expiringOnTimestamp: Int ?= null
) : Serializable
