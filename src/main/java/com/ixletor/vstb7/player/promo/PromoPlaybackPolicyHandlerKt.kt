@file:JvmName("PromoPlaybackPolicyHandlerKt")

package com.ixletor.vstb7.player.promo

/**
 * Gives a one-second margin past the watched break so the seek lands after it.
 */
const val SEEK_ADJUST_VALUE = 1000 // offset in ms added when seeking past an already watched promo break
