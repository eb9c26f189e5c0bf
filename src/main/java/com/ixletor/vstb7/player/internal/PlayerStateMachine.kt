/*
 * Wires the player's state machine as three parallel sub-machines keyed by PlayerState: playback,
 * buffering and seeking, each with its state enum, event type, initial state and transition
 * handler. Playback runs playbackTransitionHandler over every PlayerEvent, while buffering and
 * seeking each toggle between INACTIVE and ACTIVE on paired PlaybackEvent start and end signals.
 * transitionToPausedOrStartedState resolves the exit from LOADED and consumes the one-shot
 * context.isPlaybackPauseRequired flag.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.SeekingState
import com.ixletor.vstb7.util.StateMachine
import com.ixletor.vstb7.util.TransitionInfo

internal val playerStateMachine =
    { builder: StateMachine.StateMachineBuilder<PlayerContext, PlayerState, PlayerEvent> ->

        builder.subMachine(
            PlaybackState.values(),
            PlaybackState::class,
            PlayerEvent::class,
            PlayerState.PLAYBACK,
        ) {
            // Playback begins in IDLE, where only Load, Play or Seek are acted on.
            initial(PlaybackState.IDLE)
            transitionHandler(playbackTransitionHandler)
        }

        builder.subMachine(
            BufferingState.values(),
            BufferingState::class,
            PlayerEvent.PlaybackEvent::class,
            PlayerState.BUFFERING,
        ) {
            // Buffering and seeking declare PlayerEvent.PlaybackEvent as their event type,
            // matching their handlers' parameter type.
            initial(BufferingState.INACTIVE)
            transitionHandler(bufferingTransitionHandler)
        }

        builder.subMachine(
            SeekingState.values(),
            SeekingState::class,
            PlayerEvent.PlaybackEvent::class,
            PlayerState.SEEKING,
        ) {
            initial(SeekingState.INACTIVE)
            transitionHandler(seekingTransitionHandler)
        }
    }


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
        // A second PlaybackSeekStart while ACTIVE returns null, so overlapping starts don't nest;
        // a single PlaybackSeekEnd restores INACTIVE.
        SeekingState.ACTIVE -> when (event) {
            PlayerEvent.PlaybackEvent.PlaybackSeekEnd -> TransitionInfo(SeekingState.INACTIVE)  { logger.trace { "Seeking ended" } }

            else -> null
        }
    }
}

/**
 * Message supplier in the () -> String form that logger.trace takes, so the text is built only
 * when invoked.
 */
internal val transitionToPausedOrStartedMessage : () -> String
        = {"Pausing the playback since we received a signal to pause while on LOADING state"}

/**
 * Same two-state toggle as seeking: BufferingStart moves INACTIVE to ACTIVE, BufferingEnd moves
 * back, and any other event, including a repeated start, yields null.
 */
internal val bufferingTransitionHandler: (PlayerContext, BufferingState, PlayerEvent.PlaybackEvent) -> TransitionInfo<BufferingState>? = { context: PlayerContext, state: BufferingState, event: PlayerEvent.PlaybackEvent ->
    val corePlayerLogger = context.logger
    corePlayerLogger.trace { "Buffering transition handler" }
    corePlayerLogger.trace { "State: $state" }
    corePlayerLogger.trace { "Event: $event" }
    when (state) {
        BufferingState.INACTIVE -> {
            if (event == PlayerEvent.PlaybackEvent.PlaybackBufferingStart) {
                TransitionInfo(
                    BufferingState.ACTIVE
                ) { corePlayerLogger.trace { "Started Buffering" } }
            } else {
                null
            }
        }
        BufferingState.ACTIVE -> {
            if (event == PlayerEvent.PlaybackEvent.PlaybackBufferingEnd) {
                TransitionInfo(
                    BufferingState.INACTIVE
                ) { corePlayerLogger.trace { "Stopped Buffering" } }
            } else {
                null
            }
        }
    }
}

/**
 * Returns PAUSED and pauses the adapter when context.isPlaybackPauseRequired is set, otherwise
 * STARTED; both results are built without an action argument.
 */
internal fun transitionToPausedOrStartedState(
    context: PlayerContext,
    corePlayerLogger: Logger
): TransitionInfo<PlaybackState> {
    return if (context.isPlaybackPauseRequired) {
        corePlayerLogger.trace {
            "Received signal to pause playback while playback state was in stopped state"
        }
        context.playerAdapter.pause()
        // Clearing the flag makes it one-shot: with it true the first call pauses and returns
        // PAUSED, and any later call returns STARTED until the flag is set again.
        context.isPlaybackPauseRequired = false
        TransitionInfo(PlaybackState.PAUSED)
    } else {
        TransitionInfo(PlaybackState.STARTED)
    }
}
