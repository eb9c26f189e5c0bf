/*
 * Data for one ad read from JSON: integer start and end, its position, provider and URL; @Keep
 * stops shrinking from removing or renaming the class.
 */
package com.ixletor.vstb7.platform.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AdMetadata(

        @Json(name = "start")
        val start: Int,
        @Json(name = "end")
        val end: Int,
        @Json(name = "type")
        val type: AdContentPosition,
        @Json(name = "provider")
        val provider: String,
        @Json(name = "url")
        val url: String
)
