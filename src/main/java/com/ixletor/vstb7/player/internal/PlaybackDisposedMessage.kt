/*
 * Supplies the fixed text that is traced when playback is disposed.
 */
package com.ixletor.vstb7.player.internal

internal object PlaybackDisposedMessage : () -> String {
    override fun invoke(): String {
        return "Playback Disposed"
    }

}
