package rgh.analytics

import app.player.PlayerControls
import rgh.tracking.Event
import rgh.tracking.Event.PlayerEvent
import rgh.tracking.Event.SessionEvent

internal class PlayerEngineMapper {
    /**
     * The session attach comes first in the array, so it is tracked before the player attach.
     */
    fun map(argument: PlayerControls): Array<out Event> {
        return arrayOf(
            SessionEvent.AttachPlayerEngine(argument),
            PlayerEvent.AttachPlayer(argument)
        )
    }
}
