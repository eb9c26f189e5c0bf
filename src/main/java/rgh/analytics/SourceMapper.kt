/*
 * Wraps a media source in one metadata-updated player event, returned as a single-element array.
 */
package rgh.analytics

import app.playback.state.MediaSource
import app.analytics3.Event2 as Event
import app.analytics3.Event2.PlayerEvent2 as PlayerEvent

internal class SourceMapper {
    fun map(source: MediaSource): Array<out Event> {
        return arrayOf(PlayerEvent.MetadataUpdated(source))
    }
}
