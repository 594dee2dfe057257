/*
 * Holds a single nullable title with no serialization annotations.
 */
package com.selvoto.talkiesapp.model

data class HeaderItem(
    var title:String? = null
)
