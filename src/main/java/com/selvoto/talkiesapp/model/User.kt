/*
 * Pairs a mutable integer id with a mutable name.
 */
package com.selvoto.talkiesapp.model

data class User(var id: Int, var name: String)
