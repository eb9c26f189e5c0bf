/*
 * Supplies the fixed log text for playback stopped externally.
 */
package com.ixletor.vstb7.player.internal

internal object StoppedExternallyBranchMessage : Function0<String> {
    override fun invoke(): String = "Playback Stopped Externally"
}
