package com.selvoto.talkiesapp.model

import java.io.Serializable

/** The user's preferred video quality; no field of it is read. */
class PreferredVideoQuality : Serializable
