package com.ixletor.vstb7.player.internal

/**
 * Sets autoplay in the player adapter's playback properties and loads it again
 */
internal class ReloadAction(private val context: PlayerContext) : Function0<Unit> {

    override operator fun invoke() {
        // Properties are replaced via copy before load(), so load() runs with autoPlay true.
        context.playerAdapter.playbackProperties =
            context.playerAdapter.playbackProperties.copy(autoPlayOnLoad = true)
        context.playerAdapter.load()
    }
}
