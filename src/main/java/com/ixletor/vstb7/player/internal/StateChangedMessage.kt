/*
 * Supplies a log text that describes a transition between two PlayerStateInfo values, built from
 * their string forms only when invoked.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.internal.CorePlayer.PlayerStateInfo

internal class StateChangedMessage(private val oldStateInfo: PlayerStateInfo,
                                   private val newStateInfo: PlayerStateInfo) : () -> String {
    override fun invoke(): String = "State changed from: $oldStateInfo to $newStateInfo"
}
