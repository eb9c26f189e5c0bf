package rgh.analytics

import app.playback.state.Asset
import rgh.tracking.Event
import rgh.tracking.Event.PlayerEvent

/**
 * Turns a ready asset into a single asset-available player event.
 */
internal class AssetMapper {
    fun map(asset: Asset): Array<out Event> {
        return arrayOf(PlayerEvent.AssetAvailable(asset))
    }
}
