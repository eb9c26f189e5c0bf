/*
 * Publishes a progress snapshot to the trace log, to adEventListener and through
 * forEachAdListener, then posts message 0 to the same handler after a delay.
 */
package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.player.ad.AdProgressInfo
import java.util.concurrent.TimeUnit

// Reports the current promo progress and schedules the next tick one second later.
internal fun PromoPlayer.PromoPlaybackProgressHandler.tickPlaybackProgress(player: PromoPlayer) {
    // The code treats progress as whole seconds, so 5 becomes 5000 ms, and copy leaves
    // progressInfo itself unchanged.
    val progressMillis = TimeUnit.SECONDS.toMillis(progress)
    val cumulativeProgressInfo: AdProgressInfo = progressInfo.copy(currentAdvertProgress = progressMillis)

    player.logger.trace { "$cumulativeProgressInfo" }
    player.adEventListener?.onAdPlaybackProgress(cumulativeProgressInfo)
    player.forEachAdListener { it.onAdPlaybackProgress(cumulativeProgressInfo) }

    sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(1))
}
