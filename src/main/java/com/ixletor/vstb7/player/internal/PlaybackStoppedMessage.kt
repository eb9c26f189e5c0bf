/*
 * Supplies the fixed text that is traced when playback has stopped.
 */
package com.ixletor.vstb7.player.internal

internal object PlaybackStoppedMessage : () -> String {
    override fun invoke(): String {
        return "Playback Stopped"
    }

}
