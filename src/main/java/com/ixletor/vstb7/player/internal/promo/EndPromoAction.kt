/*
 * Reports a promo's end to adEventListener, if set, and through forEachAdListener, then clears
 * activePromoInfo.
 */
package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.player.ad.AdInfo

internal fun PromoPlayer.endPromoAction(promo: AdInfo) {
    adEventListener?.onAdEnd(promo)
    forEachAdListener { adListener -> adListener.onAdEnd(promo) }

    activePromoInfo = null
}
