/*
 * Produces the single playback-ended player event and ignores the Unit argument.
 */
package rgh.analytics

import app.analytics3.Event2 as Event
import app.analytics3.Event2.PlayerEvent2 as PlayerEvent

internal class NoArgMapper {
    fun map(argument: Unit): Array<out Event> {
        return arrayOf(PlayerEvent.PlaybackEnded)
    }
}
