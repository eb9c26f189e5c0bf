package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.model.SeekingState
import com.ixletor.vstb7.util.TransitionInfo

/**
 * The outer when is the lambda's result, so it must cover every SeekingState; adding a new state
 * won't compile until it is handled here.
 */
internal val seekingTransitionHandler: (context: PlayerContext, state: SeekingState, event: PlayerEvent.PlaybackEvent) -> TransitionInfo<SeekingState>? = { context, state, event ->
    val logger = context.logger

    logger.trace { "Seeking transition handler" }
    logger.trace { "Current seeking state: $state" }
    logger.trace { "Received event: $event" }

    // Unhandled events leave the seeking state unchanged (null transition)
    when (state) {
        SeekingState.INACTIVE -> when (event) {
            PlayerEvent.PlaybackEvent.PlaybackSeekStart -> TransitionInfo(SeekingState.ACTIVE) { logger.trace { "Seeking started" } }

            else -> null
        }
        // A repeated PlaybackSeekStart while ACTIVE, or a PlaybackSeekEnd while INACTIVE, yields
        // null.
        SeekingState.ACTIVE -> when (event) {
            PlayerEvent.PlaybackEvent.PlaybackSeekEnd -> TransitionInfo(SeekingState.INACTIVE)  { logger.trace { "Seeking ended" } }

            else -> null
        }
    }
}

internal val transitionToPausedOrStartedMessage : () -> String
        = {"Pausing the playback since we received a signal to pause while on LOADING state"}
