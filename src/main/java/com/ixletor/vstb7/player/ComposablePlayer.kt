/*
 * A Player that wraps composedPlayer and accepts suspend steps, each taking a Player, for the
 * preload, heartbeat and state-change stages.
 */
package com.ixletor.vstb7.player

interface ComposablePlayer : Player {

    val composedPlayer: Player

    fun addPreLoadStep(step: suspend (Player) -> Unit)
    fun addHeartBeatStep(step: suspend (Player) -> Unit)
    fun addStateChangeStep(step: suspend (Player) -> Unit)
}
