/*
 * Describes one device read from JSON: its identity, platform, and current and prime flags.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only isFromPlayingDevice has a default and no JSON key. Gson therefore builds Device without
 * this constructor, so missing keys leave null in the non-null Strings.
 */
data class Device(
    @SerializedName("dev_id") val deviceID: String,
    @SerializedName("dev_type") val deviceType: String,
    @SerializedName("model") val model: String,
    @SerializedName("os") val os: String,
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("is_current_device") val is_current_device: Boolean,
    @SerializedName("is_prime_device") val is_prime_device: Boolean,
    @SerializedName("created") val created: String,
    var isFromPlayingDevice: Boolean = false
    ) : Serializable
