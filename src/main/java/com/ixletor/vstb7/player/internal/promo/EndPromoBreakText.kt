/*
 * Supplies the break's toString text as a string only when invoked.
 */
package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.player.ad.AdBreakInfo

internal class EndPromoBreakText(private val promoBreak: AdBreakInfo) : () -> String {
    override fun invoke() = promoBreak.toString()
}
