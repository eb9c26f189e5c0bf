/*
 * Supplies the log text for cancelling the buffering timer while in the buffering state.
 */
package com.ixletor.vstb7.player.internal.exo

internal object BufferingStateCancelMessage: () -> String {
    override fun invoke(): String = "Cancel TimerBuffering on Buffering State"
}
