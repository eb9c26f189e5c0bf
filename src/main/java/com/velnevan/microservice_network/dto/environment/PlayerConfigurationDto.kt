/*
 * Holds player timing, buffer, network-timeout and restart settings as kotlinx serializable data.
 */
package com.velnevan.microservice_network.dto.environment

import kotlinx.serialization.Serializable

/**
 * Decoding fails if any field without a default is absent; absent optional fields become null, and
 * an absent restartAttempts becomes 3.
 */
@Serializable
public data class PlayerConfigurationDto(
    val liveEventEndGracePeriodSeconds: Long? = null,
    val controlsDisplayTimeInMillis: Long,
    val seekIntervalInMillis: Long,
    val loadableRetryCount: Int,
    val bufferDurationAfterRebufferInMillis: Int,
    val bufferMaxInMillis: Int,
    val bufferMinInMillis: Int,
    val bufferForPlaybackInMillis: Int,
    val bufferTimeoutInMillis: Long? = null,
    val readTimeoutInMillis: Int,
    val connectTimeoutInMillis: Int,
    val restartComponentErrorCodes: List<Int>? = null,
    val restartAttempts: Int = 3
)
