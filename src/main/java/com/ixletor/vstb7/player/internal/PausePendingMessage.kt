/*
 * Fixed trace text for a pause request that arrives while still loading.
 */
package com.ixletor.vstb7.player.internal

internal object PausePendingMessage : () -> String {
    override fun invoke(): String = "Received signal to pause playback while still in LOADING state"
}
