/*
 * Holds one access token; Moshi generates this class's JSON adapter.
 */
package com.ixletor.vstb7.platform

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAuthorizationData (
    val accessToken: String
)
