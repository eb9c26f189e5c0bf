/*
 * Listener callback that passes the given FrameLayout to onPlayerViewAvailable of whichever
 * Player.Listener it is applied to.
 */
package com.ixletor.vstb7.player.internal

import android.widget.FrameLayout
import com.ixletor.vstb7.player.Player

internal class PlayerViewAvailableCall(private val playerView: FrameLayout) :
    (Player.Listener) -> Unit {
    override fun invoke(listener: Player.Listener) = listener.onPlayerViewAvailable(playerView)
}
