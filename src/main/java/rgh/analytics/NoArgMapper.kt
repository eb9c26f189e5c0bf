package rgh.analytics

import rgh.tracking.Event
import rgh.tracking.Event.PlayerEvent

internal class NoArgMapper {
    /**
     * The Unit argument keeps the same map shape as the other mappers.
     */
    fun map(argument: Unit): Array<out Event> {
        return arrayOf(PlayerEvent.PlaybackEnded)
    }
}
