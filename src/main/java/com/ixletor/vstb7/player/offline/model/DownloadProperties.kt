/*
 * Mutable download settings defaulting to 50 tasks, 3 parallel downloads, a retry count of 5, and
 * network connectivity as the sole requirement.
 */
package com.ixletor.vstb7.player.offline.model

import androidx.annotation.Keep

internal const val DEFAULT_MAX_DOWNLOAD_TASKS = 50
private val DEFAULT_DOWNLOAD_REQUIREMENTS = listOf(DownloadRequirements.NETWORK)

@Keep
data class DownloadProperties(
    var maxDownloadTasks: Int = DEFAULT_MAX_DOWNLOAD_TASKS,
    var maxParallelDownloads: Int = 3,
    var minRetryCount: Int = 5,
    var requirements: List<DownloadRequirements> = DEFAULT_DOWNLOAD_REQUIREMENTS
)
