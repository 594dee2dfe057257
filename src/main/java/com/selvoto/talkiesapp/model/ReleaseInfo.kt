/*
 * Gson-mapped month label with its list of ReleaseData entries, Serializable so it can be passed
 * intact.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class ReleaseInfo(
    @field:SerializedName("month")var month:String,
    @field:SerializedName("data") var data:ArrayList<ReleaseData>):Serializable
