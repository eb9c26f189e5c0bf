/*
 * Holds the token endpoint's JSON reply, which carries either error fields or token fields. Every
 * property is optional, and an absent expires_in leaves Integer.MIN_VALUE rather than zero.
 */
package com.ixletor.vstb7.platform.oauth2.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthResponse(

        @Json(name = "error") @AuthorizationFailureType val error: String? = null,
        @Json(name = "error_description") val errorDescription: String? = null,
        @Json(name = "error_uri") val errorUri: String? = null,

        @Json(name = "access_token") val accessToken: String? = null,
        @Json(name = "expires_in") val tokenExpiresInSeconds: Int = Integer.MIN_VALUE,
        @Json(name = "token_type") val tokenType: String? = null,
        val scope: String? = null

)
