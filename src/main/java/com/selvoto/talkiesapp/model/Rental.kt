package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName as b_2
import java.util.ArrayList

/**
 * Unlike RentalInfo, this class is not Serializable, and its list holds Rental_Info, a separate
 * type.
 */
data class Rental (
    @field:b_2("rental_info") var rentalInfoList:ArrayList<Rental_Info>,
    @field:b_2("media") var media:String)
