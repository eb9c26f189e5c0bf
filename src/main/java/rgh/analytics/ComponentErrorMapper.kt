/*
 * Turns a component error, which may be null, into one playback-session-stop event in a
 * single-element array.
 */
package rgh.analytics

import app.playback.state.ComponentError
import app.analytics3.Event2 as Event
import app.analytics3.Event2.SessionEvent

internal class ComponentErrorMapper {
    fun map(argument: ComponentError?): Array<out Event> {
        return arrayOf(SessionEvent.PlaybackSessionStop(argument))
    }
}
