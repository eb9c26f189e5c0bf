package rgh.analytics

import app.playback.state.MediaSource
import rgh.tracking.Event
import rgh.tracking.Event.PlayerEvent

/**
 * A changed source is reported as a metadata update.
 */
internal class SourceMapper {
    fun map(source: MediaSource): Array<out Event> {
        return arrayOf(PlayerEvent.MetadataUpdated(source))
    }
}
