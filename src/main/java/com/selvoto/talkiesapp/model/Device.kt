package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * isFromPlayingDevice has no annotation and defaults to false, yet it still counts in equality and
 * Java serialization.
 */
data class Device(
    @b_2("dev_id") val deviceID: String,
    @b_2("dev_type") val deviceType: String,
    @b_2("model") val model: String,
    @b_2("os") val os: String,
    @b_2("os_version") val osVersion: String,
    @b_2("is_current_device") val is_current_device: Boolean,
    @b_2("is_prime_device") val is_prime_device: Boolean,
    @b_2("created") val created: String,
    var isFromPlayingDevice: Boolean = false
    ) : Serializable
