package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are non-null vals, so every request must be built with both values.
 */
data class RemoveDeviceRequest(
    @field:b_2("dev_id") val deviceID:String,
    @field:b_2("dev_type") val deviceType:String
)
