package com.ixletor.vstb7.player.ad

/**
 * Fallback image of an industry icon's click-through.
 */
class IconClickFallbackImage
