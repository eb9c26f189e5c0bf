/*
 * Starts playback by delegating to the context's player adapter.
 */
package com.ixletor.vstb7.player.internal

internal class PlayAction(
    private val context: PlayerContext
) : Function0<Unit> {
    override fun invoke() {
        context.playerAdapter.play()
    }
}
