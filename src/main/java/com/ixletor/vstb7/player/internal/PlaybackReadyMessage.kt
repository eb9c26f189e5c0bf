/*
 * Supplies the fixed text that is traced when playback is ready.
 */
package com.ixletor.vstb7.player.internal

internal object PlaybackReadyMessage : () -> String {
    override fun invoke(): String {
        return "Playback Ready"
    }

}
