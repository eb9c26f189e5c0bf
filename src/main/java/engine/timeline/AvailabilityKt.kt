package engine.timeline

import com.ixletor.vstb7.player.Player

/**
 * The epoch time at which the current live window starts (the live time now less the position in
 * the window); null when the stream carries no live time.
 */
fun Player.toAvailability(): Long? =
    currentEpochTimeMs.takeIf { it > 0 }?.let { it - currentTimeInWindowMs }
