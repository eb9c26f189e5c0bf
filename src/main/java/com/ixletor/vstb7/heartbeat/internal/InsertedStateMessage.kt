/*
 * Builds a log line naming the player's playback state, read when invoked rather than when the
 * message is created.
 */
package com.ixletor.vstb7.heartbeat.internal


internal class InsertedStateMessage(
    private val manager: HeartbeatManagerImpl
) : Function0<String> {
    override fun invoke(): String {
        return "Heartbeat stream record inserted when playback state " + manager.player.playbackState
    }
}
