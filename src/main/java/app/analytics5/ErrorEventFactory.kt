package app.analytics5

import app.analytics3.Event2
import app.playback.state.ComponentError

class ErrorEventFactory {

    /**
     * Always returns exactly one ApplicationError wrapping the given error.
     */
    fun createErrorEvents(argument: ComponentError): Array<out Event2> = arrayOf(Event2.SessionEvent.ApplicationError(argument))
}
