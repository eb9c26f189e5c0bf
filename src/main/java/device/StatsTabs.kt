/*
 * Wraps an ordered list of LiveStatsTab values as one stats page.
 */
package device

import rgh.livestats.LiveStatsTab

data class StatsTabs(
    val statsPage: List<LiveStatsTab>
)
