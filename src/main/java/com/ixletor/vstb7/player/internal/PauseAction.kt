/*
 * Delegates straight to the player adapter's pause, without trace logging.
 */
package com.ixletor.vstb7.player.internal

/**
 * Pauses the player adapter
 */
internal class PauseAction(private val context: PlayerContext) : Function0<Unit> {

    override operator fun invoke() = context.playerAdapter.pause()
}
