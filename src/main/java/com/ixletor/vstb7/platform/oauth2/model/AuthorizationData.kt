/*
 * Holds an access token with its type, lifetime in seconds and optional scope, read and written by
 * a generated Moshi adapter; EMPTY uses empty strings.
 */
package com.ixletor.vstb7.platform.oauth2.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorizationData(
    val accessToken: String,
    val tokenExpiresInSeconds: Int = Int.MIN_VALUE,
    val tokenType: String,
    val scope: String? = null
) {
    companion object {
        @JvmStatic
        val EMPTY = AuthorizationData("", tokenType = "")
    }
}
