/*
 * Holds an issue's id and title, both declared as non-null strings.
 */
package com.selvoto.talkiesapp.model

import com.google.gson.annotations.SerializedName

data class IssueModel (
    @SerializedName("id")
    var id: String,

    @SerializedName("title")
    var title: String
)
