/*
 * Enumerates DRM kinds, read from the JSON strings "widevine", "playready" and "none".
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.Json

enum class DrmType {
    @Json(name = "widevine")
    WIDEVINE,

    @Json(name = "playready")
    PLAYREADY,

    @Json(name = "none")
    NONE
}
