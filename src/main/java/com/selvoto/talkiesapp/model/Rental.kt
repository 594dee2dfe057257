/*
 * Gson model pairing a media string with its rental_info list; not Serializable.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Rental (
    @field:SerializedName("rental_info") var rentalInfoList:ArrayList<Rental_Info>,
    @field:SerializedName("media") var media:String)
