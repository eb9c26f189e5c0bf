/*
 * Groups player tuning values (buffer thresholds, network timeouts, retry and restart counts) into
 * one immutable record that kotlinx.serialization can encode and decode.
 */
package com.velnevan.model.config

import kotlinx.serialization.Serializable
import kotlin.time.Duration

/**
 * Only the grace period and the buffer timeout may be null; every other field must be present when
 * decoding.
 */
@Serializable
data class PlayerConfiguration(
    val liveEventEndGracePeriod: Duration?,
    val controlsDisplayTimeInMillis: Long,
    val seekIntervalInMillis: Long,
    val loadableRetryCount: Int,
    val bufferDurationAfterRebufferInMillis: Int,
    val bufferMaxInMillis: Int,
    val bufferMinInMillis: Int,
    val bufferForPlaybackInMillis: Int,
    val bufferTimeoutInMillis: Long?,
    val readTimeoutInMillis: Int,
    val connectTimeoutInMillis: Int,
    val restartComponentErrorCodes: List<Int>,
    val restartAttempts: Int
)
