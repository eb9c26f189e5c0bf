/*
 * Builds a log line for a deleted stream record, reading the player's playback state only when
 * invoked.
 */
package com.ixletor.vstb7.heartbeat.internal


internal class PlaybackStateDeletedMessage(
    private val manager: HeartbeatManagerImpl
) : Function0<String> {
    override fun invoke() =
        "Heartbeat stream record deleted when playback state " + manager.player.playbackState
}
