/*
 * Shared sentinels for unknown time and integer values, plus mapping from an ad's content time
 * offset to its roll position.
 */
package com.ixletor.vstb7.player.ad

/*****************************************
 * Ad Types
 ******************************************/
internal const val TIME_VALUE_UNKNOWN = -1.0
internal const val VALUE_UNKNOWN = Int.MIN_VALUE
internal const val DEFAULT_TIME_POSITION_POSTROLL = -1L

/**
 * Matches by exact equality: 0.0 gives preroll, the unknown sentinel -1.0 gives postroll, and any
 * other offset, such as 30000.0, gives midroll.
 */
internal fun contentTimeToAdContentTimePosition(timeOffset: Double) = when (timeOffset) {
    0.0 -> AdContentTimePosition.PREROLL
    TIME_VALUE_UNKNOWN -> AdContentTimePosition.POSTROLL
    else -> AdContentTimePosition.MIDROLL
}
