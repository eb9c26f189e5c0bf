/*
 * Supplies a log text for an integer event type, formatted only when invoked.
 */
package com.ixletor.vstb7.player.internal

internal class EventTypeMessage(private val event: Int) : () -> String {
    override fun invoke(): String = "Event Type: $event"
}
