/*
 * Generic response whose text sits under detail; the other three fields use their own names as
 * JSON keys.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Defaults: status false, statusCode zero, code null.
 */
data class BaseResponse(
    @SerializedName("detail")
    var detail : String = "",
    var status : Boolean = false,
    var statusCode : Int = 0,
    var code : String ?=  null
) : Serializable
