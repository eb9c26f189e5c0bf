/*
 * Turns a message string into one playback-failed player event in an array.
 */
package rgh.analytics

import app.analytics3.Event2 as Event
import app.analytics3.Event2.PlayerEvent2 as PlayerEvent

class StringMapper {
    fun map(argument: String): Array<out Event> {
        return arrayOf(PlayerEvent.PlaybackFailed(argument))
    }
}
