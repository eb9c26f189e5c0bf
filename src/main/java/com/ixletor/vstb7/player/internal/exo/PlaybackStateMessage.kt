/*
 * Supplies text with the raw integer playback state, not mapped to a name.
 */
package com.ixletor.vstb7.player.internal.exo

 class PlaybackStateMessage(private val playbackState: Int) : Function0<String> {
    override fun invoke(): String = "Exoplayer state $playbackState"
}
