/*
 * Announces a player engine twice with the same controls, first as a session attach event and then
 * as a player attach event, in that order.
 */
package rgh.analytics

import app.player.PlayerControls
import app.analytics3.Event2 as Event
import app.analytics3.Event2.PlayerEvent2 as PlayerEvent
import app.analytics3.Event2.SessionEvent

internal class PlayerEngineMapper {
    fun map(argument: PlayerControls): Array<out Event> {
        return arrayOf(
            SessionEvent.AttachPlayer(argument),
            PlayerEvent.AttachPlayer(argument)
        )
    }
}
