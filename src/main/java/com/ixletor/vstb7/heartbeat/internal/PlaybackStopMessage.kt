/*
 * Lazily formats a stop message with the player's playback state at the time of the call.
 */
package com.ixletor.vstb7.heartbeat.internal

internal class PlaybackStopMessage(private val heartbeatManager: HeartbeatManagerImpl) : () -> String {
    override fun invoke(): String =
        "Stopping heartbeat on playback ${heartbeatManager.player.playbackState}"
}
