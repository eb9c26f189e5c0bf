package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.player.ad.AdBreakInfo

/**
 * [toString] lazy representation of [promoBreak]
 *
 * @property promoBreak promo break to get textual information from
 */
internal class PromoBreakDescription(private val promoBreak: AdBreakInfo) : () -> String {
    /**
     * Builds the text only when invoked, not when this object is created.
     */
    override fun invoke() = promoBreak.toString()
}
