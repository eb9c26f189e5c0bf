package com.ixletor.vstb7.player.event

/**
 * Encapsulation for specific metadata regarding a Blackout [StreamTimelineEvent]
 * @property [blackoutAction] Blackout stream action type
 * @property [blackoutUrl] UPGRADE ACTION: Optional URL to upgrade the subscription of the user
 * to remove the blackout
 */
data class BlackoutMetadata(
    val blackoutAction: BlackoutAction,
    val blackoutUrl: String? = null
) : StreamTimelineMetadata
