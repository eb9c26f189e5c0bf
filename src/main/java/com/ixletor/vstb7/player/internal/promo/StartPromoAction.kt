/*
 * Announces a promo's start to both listener paths; unlike the end action, it changes no state.
 */
package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.player.ad.AdInfo

internal fun PromoPlayer.startPromoAction(promo: AdInfo) {
    adEventListener?.onAdStart(promo)
    forEachAdListener { adListener -> adListener.onAdStart(promo) }
}
