/*
 * Supplies the fixed text that is traced for an outside stop.
 */
package com.ixletor.vstb7.player.internal

internal object PlaybackStoppedExternallyMessage : () -> String {
    override fun invoke(): String {
        return "Playback Stopped Externally"
    }

}
