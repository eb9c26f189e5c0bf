/*
 * Supplies the fixed log text emitted when playback is stopping.
 */
package com.ixletor.vstb7.player.internal

internal object StoppingMessage : Function0<String> {
    override fun invoke() = "Playback Stopping"
}
