/*
 * Supplies text saying the given playback action number is unsupported, printed as a raw long.
 */
package com.ixletor.vstb7.player.internal.exo

 class UnsupportedPlaybackActionMessage(private val playbackAction: Long) : Function0<String> {
    override fun invoke(): String = "Action $playbackAction is not supported by FL Player yet."
}
