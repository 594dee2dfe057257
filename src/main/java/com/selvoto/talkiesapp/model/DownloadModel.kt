/*
 * Pairs a title's display fields with an optional media3 DownloadRequest.
 */
package com.selvoto.talkiesapp.model

import androidx.media3.exoplayer.offline.DownloadRequest
import java.io.Serializable

/**
 * downloadRequest and tagList are var, so they can be set after construction.
 */
data class DownloadModel(
    val slug:String? = null,
    val title:String? = null,
    val uri: String? = null,
    val banner: String? = null,
    var downloadRequest:DownloadRequest? = null,
    var tagList:String? = null
) : Serializable
