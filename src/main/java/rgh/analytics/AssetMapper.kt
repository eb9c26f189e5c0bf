/*
 * Wraps a ready asset in one asset-available player event, returned as a single-element array.
 */
package rgh.analytics

import app.playback.state.Asset
import app.analytics3.Event2 as Event
import app.analytics3.Event2.PlayerEvent2 as PlayerEvent

internal class AssetMapper {
    fun map(asset: Asset): Array<out Event> {
        return arrayOf(PlayerEvent.AssetAvailable(asset))
    }
}
