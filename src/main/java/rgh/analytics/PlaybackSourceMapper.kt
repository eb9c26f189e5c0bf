package rgh.analytics

import app.playback.state.MediaSource
import rgh.tracking.Event
import rgh.tracking.Event.SessionEvent

/**
 * Each source becomes one playback session start event.
 */
internal class PlaybackSourceMapper {
    fun map(argument: MediaSource): Array<out Event> {
        return arrayOf(SessionEvent.PlaybackSessionStart(argument))
    }
}
