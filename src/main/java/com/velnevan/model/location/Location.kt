/*
 * Holds a serializable reading of zone, country code, zip code and access type, stamped with the
 * current time unless a time is given.
 */
package com.velnevan.model.location

import app.geo.AccessMode as Type
import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val zone:String,
    val countryCode: String,
    val zipCode: String,
    val type: Type,
    val isMock: Boolean = false,
    val timestamp: Long = System.currentTimeMillis(),
) {
    companion object {
        /**
         * Sentinel with blank fields and timestamp -1, which a default-stamped instance never
         * gets.
         */
        val empty = Location("", "", "", Type.EMPTY, timestamp = -1L)
    }
}
