package com.ixletor.vstb7.platform.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model representing a license token.
 */
@Keep
@JsonClass(generateAdapter = true)
public data class LicenseToken(
  @Json(name = "type")
  public val type: String,
  @Json(name = "name")
  public val name: String,
  @Json(name = "value")
  public val value: String
)
