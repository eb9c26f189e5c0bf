/*
 * Supplies an event log text that is formatted only when invoked; a null event prints as null.
 */
package com.ixletor.vstb7.player.internal

internal class EventMessage(private val event: Any?) : () -> String {
    override fun invoke(): String = "Event: $event"
}
