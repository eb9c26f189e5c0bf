/*
 * Stateless listener callback that reports the end of the playback recovery flow, so one shared
 * object suffices.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.Player

internal object PlaybackRecoveryFlowEndedCall : (Player.Listener) -> Unit {
    override fun invoke(listener: Player.Listener) = listener.onPlaybackRecoveryFlowEnded()
}
