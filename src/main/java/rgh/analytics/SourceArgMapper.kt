package rgh.analytics

import app.playback.state.MediaSource
import rgh.tracking.Event
import rgh.tracking.Event.PlayerEvent

/**
 * A loaded source is reported as a playback request.
 */
class SourceArgMapper {
    fun map(argument: MediaSource): Array<out Event> {
        return arrayOf(PlayerEvent.PlaybackRequested(argument))
    }
}
