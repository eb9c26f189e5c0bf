/*
 * Builds a countdown log line from the remaining milliseconds, truncating by integer division:
 * 4999 ms gives "4 Seconds".
 */
package com.ixletor.vstb7.player.internal.exo

internal class BufferTimeoutTickMessage(private val millisUntilFinished : Long) : () -> String {
    override fun invoke(): String = "TimerBuffering : ${millisUntilFinished/1000L} Seconds "
}
