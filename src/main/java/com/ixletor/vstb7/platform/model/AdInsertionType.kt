/*
 * Ad insertion modes, which Moshi reads and writes in lowercase as csai and ssai.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.Json

@Suppress("EnumEntryName")
enum class AdInsertionType {
  @Json(name = "csai") CSAI,
  @Json(name = "ssai") SSAI,
}
