/*
 * Listener callback that unpacks a PlayerStateInfo through its first three component functions
 * into the onStateChange arguments, so their order must match.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.internal.CorePlayer.PlayerStateInfo

internal class StateChangeCall(private val newStateInfo: PlayerStateInfo) : (Player.Listener) -> Unit {
    override fun invoke(listener: Player.Listener) =
        newStateInfo.run { listener.onStateChange(component1(), component2(), component3()) }
}
