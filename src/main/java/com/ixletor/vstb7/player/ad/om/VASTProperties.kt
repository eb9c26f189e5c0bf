package com.ixletor.vstb7.player.ad.om

import com.ixletor.vstb7.player.ad.AdContentTimePosition

/**
 * This [VASTProperties] class contains the vast properties as per OM sdk.
 */
data class VASTProperties(
    val skipOffset: Long? = null,
    val isAutoPlay: Boolean = false,
    val position: AdContentTimePosition
)
