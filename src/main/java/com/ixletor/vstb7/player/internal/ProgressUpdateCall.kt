/*
 * Listener callback that captures a position and a duration and reports both, unchanged, to the
 * listener's onProgressUpdate.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.Player

internal class ProgressUpdateCall(private val position: Long,
                                  private val duration: Long) : (Player.Listener) -> Unit {
    override fun invoke(listener: Player.Listener) = listener.onProgressUpdate(position, duration)
}
