/*
 * Wraps a throwable in a single session sign-up-failure event.
 */
package app.diagnostics

import app.analytics3.Event2 as Event

class FatalErrorMapper {
  fun toEvents(argument: Throwable): Array<out Event> = arrayOf(
    Event.SessionEvent.SignUpFailure(argument)
  )
}
