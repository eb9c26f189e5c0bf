/*
 * Carries three required strings that RequestTokenJsonAdapter converts to and from JSON.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestToken(
    val mvpdUserId: String,
    val mvpdId: String,
    val zone: String
)
