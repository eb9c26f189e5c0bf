/*
 * Immutable heartbeat settings supplied through the constructor.
 */
package com.ixletor.vstb7.heartbeat.model

/**
 * Only heartbeatEndPointURL is required; sync defaults to 60000 ms (one minute), post-event slate
 * to 900000 ms (15 minutes).
 */
data class HeartbeatConfiguration(
    val streamConcurrencyEndPointURL: String? = null,
    val heartbeatEndPointURL: String,
    val heartbeatSyncIntervalMs: Long = 60000L,
    val heartbeatMaxAllowedFailures: Int = 2,
    val recordBookmark: Boolean = false,
    val showPostEventSlateTimeMs: Long = 900000L,
    val stopPlayerOnStreamTimelineEvent: Boolean = true,
    val multiStreamMode: Boolean = false,
    val trackViewersCount: Boolean? = false,
)
