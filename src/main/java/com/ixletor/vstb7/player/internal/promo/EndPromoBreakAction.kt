/*
 * Reports a break's end to adEventListener, if set, and through forEachAdListener, then clears the
 * active break record.
 */
package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.player.ad.AdBreakInfo

internal fun PromoPlayer.endPromoBreakAction(promoBreak: AdBreakInfo) {
    adEventListener?.onAdBreakEnd(promoBreak)
    forEachAdListener { it.onAdBreakEnd(promoBreak) }

    activePromoBreakInfo = null
}
