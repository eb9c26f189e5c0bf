/*
 * Supplies the fixed log text for playback reaching the end of its source.
 */
package com.ixletor.vstb7.player.internal

internal object EndOfSourceBranchMessage : Function0<String> {
    override fun invoke(): String = "Playback Ending - End of Source"
}
