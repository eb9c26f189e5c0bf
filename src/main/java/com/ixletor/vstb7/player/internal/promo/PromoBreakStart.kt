package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.player.ad.AdBreakInfo

/**
 * Calls the [AdEventListener.onAdBreakStart] method of the player's ad event listener and of each of its ad listeners.
 *
 * @param promoBreak that is starting
 */
internal fun PromoPlayer.notifyPromoBreakStart(promoBreak: AdBreakInfo) {
    // The player's own listener, which may be null, is notified before any of the ad listeners.
    adEventListener?.onAdBreakStart(promoBreak)
    forEachAdListener { listener -> listener.onAdBreakStart(promoBreak) }
}
