/*
 * Supplies the fixed text that is traced for an outside start.
 */
package com.ixletor.vstb7.player.internal

internal object PlaybackStartedExternallyMessage : () -> String {
    override fun invoke(): String {
        return "Playback Started Externally"
    }

}
