/*
 * Wraps an optional PreferredVideoQuality for Gson under the key preferred_video_quality.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class UpdateVideoQuality(@SerializedName("preferred_video_quality")
                         var preferredVideoQuality: PreferredVideoQuality? = null)
