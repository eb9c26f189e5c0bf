/*
 * Holds the single required sessionToken string exchanged as JSON.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionTokenDto(
    val sessionToken: String
)
