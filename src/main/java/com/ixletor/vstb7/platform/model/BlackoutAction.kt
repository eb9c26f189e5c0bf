package com.ixletor.vstb7.platform.model

import com.squareup.moshi.Json

// Possible blackout actions. The @Json annotations give the names Moshi uses for each
// constant when converting to and from JSON.
enum class BlackoutAction {
    /**
     * JSON strings must match these names exactly, including case.
     */
    @Json(name = "ALLOW")
    ALLOW,

    @Json(name = "DENY")
    DENY,

    @Json(name = "ALLOW_WITH_UPGRADE")
    ALLOW_WITH_UPGRADE
}
