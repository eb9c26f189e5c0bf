/*
 * Supplies the starting promo's toString text only when invoked.
 */
package com.ixletor.vstb7.player.internal.promo

import com.ixletor.vstb7.player.ad.AdInfo

internal class StartPromoText(private val promo: AdInfo) : () -> String {
    override fun invoke() = promo.toString()
}
