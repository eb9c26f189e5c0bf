/*
 * JSON request body that carries a client id under the key deviceId.
 */
package com.ixletor.vstb7.streamconcurrency.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ClientID (@Json(name = "deviceId") val id: String)
