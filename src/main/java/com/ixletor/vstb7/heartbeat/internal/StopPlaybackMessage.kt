/*
 * Supplies a constant log line about stopping heartbeat sync and aborting playback.
 */
package com.ixletor.vstb7.heartbeat.internal

internal object StopPlaybackMessage : () -> String {
    override fun invoke() = "Stopping Heartbeat sync and aborting playback."
}
