/*
 * Wraps any throwable in a single session login-failure event.
 */
package app.diagnostics

import app.analytics3.Event2 as Event

class ErrorMapper {

  fun toEvents(argument: Throwable): Array<out Event> = arrayOf(
    Event.SessionEvent.LoginFailure(argument)
  )
}
