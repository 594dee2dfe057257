/*
 * Wraps the watch_next JSON object as a ContentDetailModel, left null when absent.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class WatchNextResponse(@SerializedName("watch_next")
                             var watchNext: ContentDetailModel? = null)
