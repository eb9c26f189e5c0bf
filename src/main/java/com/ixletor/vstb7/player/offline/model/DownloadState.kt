/*
 * Lifecycle states a download can report, from queued to stale.
 */
package com.ixletor.vstb7.player.offline.model

enum class DownloadState {
    QUEUED,
    DOWNLOADING,
    PAUSED,
    FAILED,
    COMPLETED,
    REMOVING,
    STALE
}
