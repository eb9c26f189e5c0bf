/*
 * Supplies the fixed text that is traced for an outside pause.
 */
package com.ixletor.vstb7.player.internal

internal object PlaybackPausedExternallyMessage : () -> String {
    override fun invoke(): String {
        return "Playback Paused Externally"
    }

}
