/*
 * Builds the stop-heartbeat log line, reading the player's current playback state when invoked.
 */
package com.ixletor.vstb7.heartbeat.internal

internal class PlaybackStopLogMessage(private val heartbeatManager: HeartbeatManagerImpl) : () -> String {
    override fun invoke(): String =
        "Stopping heartbeat on playback ${heartbeatManager.player.playbackState}"
}
