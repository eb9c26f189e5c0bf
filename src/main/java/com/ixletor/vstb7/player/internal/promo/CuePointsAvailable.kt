/*
 * Delivers the stored cue points to a listener, copying them into a new long array on every call.
 */
package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.player.ad.AdEventListener

internal class CuePointsAvailable(private val cuePoints: List<Long>) : (AdEventListener) -> Unit {
    override fun invoke(listener: AdEventListener) = listener.onAdCuePointsAvailable(cuePoints.toLongArray())
}
