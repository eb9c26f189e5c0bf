package com.ixletor.vstb7.player.internal

/**
 * Fixed trace text, logged by StoppedExternallyAction before the adapter is disposed.
 */
internal object StoppedExternallyMessage : Function0<String> {
    override fun invoke(): String = "Playback Stopped Externally"
}
