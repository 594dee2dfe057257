/*
 * Gson model holding a device ID and type as dev_id and dev_type.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class RemoveDeviceRequest(
    @field:SerializedName("dev_id") val deviceID:String,
    @field:SerializedName("dev_type") val deviceType:String
)
