/*
 * Fixed text marking that ads are playing, returned on each invoke.
 */
package com.ixletor.vstb7.player.internal.exo

object PlayingAdsMessage : Function0<String> {
    override fun invoke(): String = "Playing Ads"
}
