package com.ixletor.vstb7.player.internal

/**
 * Trace message for when the end of the stream is reached
 */
internal object EndOfSourceMessage : Function0<String> {

    /**
     * Says Ending Playback, though the action neither stops nor disposes the adapter.
     */
    override fun invoke() = "Ending Playback - End of Source"
}
