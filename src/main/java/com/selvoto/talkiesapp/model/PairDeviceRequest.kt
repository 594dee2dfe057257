/*
 * Serializable Gson request pairing an action string with a dataModel payload, both nullable.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PairDeviceRequest(
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("data")
    var data: dataModel? = null,

    ):Serializable
