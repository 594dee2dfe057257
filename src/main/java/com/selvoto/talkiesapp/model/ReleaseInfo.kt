package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization writes each ReleaseData element too, so that type must also be Serializable.
 */
data class ReleaseInfo(
    @field:b_2("month")var month:String,
    @field:b_2("data") var data:ArrayList<ReleaseData>):Serializable
