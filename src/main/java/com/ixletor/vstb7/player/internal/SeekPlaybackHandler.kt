package com.ixletor.vstb7.player.internal

internal class SeekPlaybackHandler(private val context: PlayerContext, private val event: PlayerEvent): () -> Unit {
    override fun invoke() {
        // Copy replaces only initialStartTimeMs and keeps every other property; throws unless event is
        // a Seek.
        context.playerAdapter.playbackProperties =
            context.playerAdapter.playbackProperties.copy(
                initialStartTimeMs = (event as PlayerEvent.UserEvent.Seek).seekPosMillis
            )
    }
}
