/*
 * Pushes progressInfo as it stands to the log and both listener paths, then posts message 0 with
 * no delay.
 */
package com.ixletor.vstb7.player.internal.promo

internal fun PromoPlayer.PromoPlaybackProgressHandler.updateProgress(player: PromoPlayer) {
    player.logger.trace { "$progressInfo" }
    player.adEventListener?.onAdPlaybackProgress(progressInfo)
    player.forEachAdListener { it.onAdPlaybackProgress(progressInfo) }

    sendEmptyMessage(0)
}
