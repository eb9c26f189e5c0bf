/*
 * Builds a log line from the adapter's playbackProperties, which are read each time it is invoked.
 */
package com.ixletor.vstb7.player.internal.exo

internal class PlaybackPropertiesMessage(private val adapter: ExoPlayerAdapter) : () -> String {
    override fun invoke(): String = "Playback properties: ${adapter.playbackProperties}"
}
