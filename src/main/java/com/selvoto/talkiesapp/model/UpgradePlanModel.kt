/*
 * Groups subscription details with the current and upgrade-target price distributions, under
 * snake_case Gson keys.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

/**
 * A plain class, so equals compares identity; every part may be null.
 */
class UpgradePlanModel(@SerializedName("subscription_detail")
                       val data: SubDescription? = null,
                       @SerializedName("current_price_distribution")
                       val priceDistribution: PriceDistribution? = null,
                       @SerializedName("upgrade_to_price_distribution")
                       val upgradePanDistribution: PriceDistribution? = null)
