/*
 * Listener callback that carries the Error that started a playback recovery flow and passes it to
 * each listener it is applied to.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.Player

internal class PlaybackRecoveryFlowStartedCall(private val recoveryContext: Error) :
    (Player.Listener) -> Unit {
    override fun invoke(listener: Player.Listener) =
        listener.onPlaybackRecoveryFlowStarted(recoveryContext)
}
