package rgh.analytics

import rgh.tracking.Event
import rgh.tracking.Event.PlayerEvent

/**
 * Every player message is reported as a playback failure that carries its text.
 */
class StringMapper {
    fun map(argument: String): Array<out Event> {
        return arrayOf(PlayerEvent.PlaybackFailed(argument))
    }
}
