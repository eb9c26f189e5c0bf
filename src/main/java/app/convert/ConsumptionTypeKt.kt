/*
 * Maps the app's playback type, VOD or live, onto the platform's consumption type.
 */
package app.convert

import com.ixletor.vstb7.platform.model.ConsumptionType
import app.playback.state.PlaybackType

fun PlaybackType.toConsumptionType() = when (this) {
    PlaybackType.VOD -> ConsumptionType.VOD
    PlaybackType.LIVE -> ConsumptionType.LIVE
}
