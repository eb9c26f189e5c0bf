/*
 * Supplies the log text stating that seekToLiveEdge is not supported for VOD content.
 */
package com.ixletor.vstb7.player.internal.exo

internal object SeekToLiveEdgeVodMessage : () -> String {
    override fun invoke(): String = "seekToLiveEdge is not supported for VOD content "
}
