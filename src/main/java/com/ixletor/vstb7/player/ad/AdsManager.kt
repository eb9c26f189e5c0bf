package com.ixletor.vstb7.player.ad

/**
 * Ad controls of a player that plays ads.
 */
interface AdsManager {
    /** Content positions (ms) of the ad breaks. */
    val cuePoints: List<Long>
        get() = emptyList()

    /** Skips the playing ad where the ad allows it. */
    fun skipAd() {}

    /** Drops the remaining ads of the playing break. */
    fun discardAdBreak() {}
}
