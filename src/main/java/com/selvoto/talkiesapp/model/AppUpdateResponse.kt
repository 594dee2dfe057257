/*
 * Reports whether an app update is needed or forced; both flags default to false.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

/**
 * A missing change_log leaves changeLog null.
 */
data class AppUpdateResponse(
    @SerializedName("update_required")
    val updateRequired : Boolean = false,
    @SerializedName("change_log")
    val changeLog : String?  = null,
    @SerializedName("is_force_update_required")
    val isForceUpdateRequired: Boolean = false
)
