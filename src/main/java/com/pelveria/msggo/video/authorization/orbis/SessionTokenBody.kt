/*
 * Carries a required requestToken, plus provider and accessToken, which take defaults when absent.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionTokenBody(
    val requestToken: String,
    val provider: String = "msgn-v1",
    val accessToken: String = ""
)
