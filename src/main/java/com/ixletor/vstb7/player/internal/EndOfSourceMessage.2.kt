package com.ixletor.vstb7.player.internal

/**
 * Fixed trace text, logged by EndOfSourceAction.
 */
internal object EndOfSourceMessage : Function0<String> {
    override fun invoke(): String = "Playback Ending - End of Source"
}
