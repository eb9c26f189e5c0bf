/*
 * Supplies the fixed log text for an error raised when buffering times out.
 */
package com.ixletor.vstb7.player.internal.exo

internal object BufferTimeoutErrorMessage : () -> String {
    override fun invoke(): String = "Error Thrown on TimerBuffering Timeout"
}
