/*
 * Serializable Gson model of a paired device and its listening state.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * id, device and name must be passed when constructing in Kotlin; the other fields default to
 * null.
 */
data class PairDeviceResponse(
    @SerializedName("id")
    var id: String,
    @SerializedName("device")
    var device: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("device_id")
    var device_id: String? = null,
    @SerializedName("last_listen_time")
    var last_listen_time: String? = null,
    @SerializedName("currently_playing")
    var currently_playing: String? = null,
    ):Serializable
