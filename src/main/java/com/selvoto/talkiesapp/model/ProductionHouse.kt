package com.selvoto.talkiesapp.model

import java.io.Serializable

/** The production house of a title; no field of it is read. */
class ProductionHouse : Serializable
