package com.ixletor.vstb7.heartbeat.model

import rgh.jg.e
import rgh.jg.g

/**
 * offsetMs, catalogType and primaryContentId default to null, so callers may omit them.
 */
@g(generateAdapter = true)
data class HeartbeatRequest(
    @e(name = "deviceId")
    val deviceId: String,
    @e(name = "itemId")
    val itemId: String,
    @e(name = "offset")
    val offsetMs: Long? = null,
    @e(name = "cty")
    val catalogType: String? = null,
    @e(name = "prid")
    val primaryContentId: String? = null,
)
