package com.ixletor.vstb7.player.model

/**
 * Play Controller context.
 */
enum class PlayerContext {
    /** Main Content Player */
    MAIN,

    /** Ad Player */
    AD,

    /** Promo/Bumper/Interstitial Player */
    PROMO
}
