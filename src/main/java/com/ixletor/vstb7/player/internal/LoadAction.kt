/*
 * Delegates straight to the player adapter's load on each invocation.
 */
package com.ixletor.vstb7.player.internal

/**
 * Loads the player adapter
 */
internal class LoadAction(private val context: PlayerContext) : Function0<Unit> {

    override operator fun invoke() = context.playerAdapter.load()
}
