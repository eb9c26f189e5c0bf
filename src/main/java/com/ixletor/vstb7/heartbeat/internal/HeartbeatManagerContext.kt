/*
 * Bundles what a heartbeat manager is given: configuration, authorizer, and device and content
 * identifiers.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.ixletor.vstb7.heartbeat.model.HeartbeatConfiguration
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.platform.PlatformAuthorizer

/**
 * Callers may omit primary content, catalog type and headers, which stay null, and the logger,
 * which falls back to defaultLogger.
 */
internal data class HeartbeatManagerContext(
    val heartbeatConfiguration: HeartbeatConfiguration,
    val platformAuthorizer: PlatformAuthorizer,
    val deviceId: String,
    val contentId: String,

    val primaryContentId: String? = null,
    val catalogType: String? = null,
    val headers: Map<String, String>? = null,
    val logger: Logger = defaultLogger
)
