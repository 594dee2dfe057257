/*
 * Serializable holder for otp, name and device id, with deviceId mapped to the device_id JSON key.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class dataModel(

    @SerializedName("otp")
    var otp: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("device_id")
    var deviceId: String? = null

) : Serializable
