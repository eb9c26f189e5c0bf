/*
 * Supplies the fixed log text for playback started externally.
 */
package com.ixletor.vstb7.player.internal

internal object StartedExternallyMessage : Function0<String> {
    override fun invoke() = "Playback Started Externally"
}
