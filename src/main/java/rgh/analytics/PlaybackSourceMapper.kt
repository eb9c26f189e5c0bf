/*
 * Wraps a media source in one playback-session-start event, returned as a single-element array.
 */
package rgh.analytics

import app.playback.state.MediaSource
import app.analytics3.Event2 as Event
import app.analytics3.Event2.SessionEvent

internal class PlaybackSourceMapper {
    fun map(argument: MediaSource): Array<out Event> {
        return arrayOf(SessionEvent.PlaybackSessionStart(argument))
    }
}
