/*
 * Holds a user's profile as parsed by Gson from a JSON reply, with each property bound to its
 * snake_case key through SerializedName. The var properties can be edited after parsing, while the
 * private ones are reachable only through equals, hashCode, toString and copy.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

/**
 * Five Boolean parameters have no default, so the class has no no-argument constructor and Gson
 * builds instances without calling it. The defaults shown are therefore not applied, and missing
 * keys come out null or false. Properties typed Any? receive Gson's generic values, such as maps,
 * lists, strings or doubles.
 */
data class UserDetailResponse(
        @SerializedName("is_profile_complete") val isProfileComplete: Boolean = false,
        @SerializedName("name") var name: String? = null,
        @SerializedName("mobile_number") var mobileNumber: String? = null,
        @SerializedName("country_code") var countryCode: String? = null,
        @SerializedName("first_name") var firstName: String? = null,
        @SerializedName("last_name") private val lastName: String? = null,
        @SerializedName("is_verified") private val isVerified: Boolean = false,
        @SerializedName("email") var email: String? = null,
        @SerializedName("photo") private val photo: Any? = null,
        @SerializedName("user_type") private val userType: Any? = null,
        @SerializedName("notification_enabled") private val notificationEnabled: Boolean = false,
        @SerializedName("active_subscriptions") val activeSubscriptions: Any? = null,
        @SerializedName("preferred_language") var preferredLanguage: String? = null,
        @SerializedName("preferred_video_quality") var preferredVideoQuality: PreferredVideoQuality? = null,
        @SerializedName("password_configured") var passwordConfigured: Boolean = false,
        @SerializedName("is_subscribed") var isSubscribed: Boolean,
        @SerializedName("is_mobile_verified") var is_mobile_verified:Boolean,
        @SerializedName("is_email_verified") var is_email_verified:Boolean,
        @SerializedName("is_rented_premier") var is_rented_premier: Boolean,
        @SerializedName("is_account_merging_allowed") val is_account_merging_allowed: Boolean,

)
