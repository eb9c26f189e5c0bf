package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.SeekingState
import com.ixletor.vstb7.util.StateMachine
import com.ixletor.vstb7.util.TransitionInfo

/**
 * Maps the playback sub-state and an event to the next sub-state and an optional action. Every
 * branch ends in an else that keeps the current sub-state, so this handler never returns null.
 */
private val playbackTransitionHandler: (PlayerContext, PlaybackState, PlayerEvent) -> TransitionInfo<PlaybackState>? = { context: PlayerContext, state: PlaybackState, event: PlayerEvent ->
    val corePlayerLogger = context.logger
    corePlayerLogger.trace(PlaybackStateEventMessage(state, event))
    when (state) {
        PlaybackState.STARTED -> {
            when (event) {
                // PlaybackStopped is reported by the player, so only the state changes.
                // UserEvent.Stop below also calls the adapter through StopPlaybackAction.
                PlayerEvent.PlaybackEvent.PlaybackStopped -> TransitionInfo(PlaybackState.STOPPED)
                PlayerEvent.PlaybackEvent.PlaybackEnded -> TransitionInfo(PlaybackState.ENDED) { corePlayerLogger.trace { "Ended Playback" } }
                PlayerEvent.PlaybackEvent.PlaybackPaused -> TransitionInfo(PlaybackState.PAUSED) { corePlayerLogger.trace { "Paused Playback" } }
                PlayerEvent.PlaybackEvent.PlaybackResumed -> TransitionInfo(PlaybackState.STARTED) { corePlayerLogger.trace { "Resume Playback" } }
                is PlayerEvent.PlaybackEvent.PlaybackError -> TransitionInfo(
                    PlaybackState.STOPPED,
                    PlaybackErrorAction(corePlayerLogger, context, event)
                )
                is PlayerEvent.UserEvent.Play -> TransitionInfo(PlaybackState.STARTED, ResumePlaybackAction(context))
                // A user Stop ends in the same state as PlaybackStopped, but it also stops the
                // adapter.
                PlayerEvent.UserEvent.Stop -> TransitionInfo(
                    PlaybackState.STOPPED,
                    StopPlaybackAction(corePlayerLogger, context)
                )
                is PlayerEvent.UserEvent.Seek -> TransitionInfo(
                    PlaybackState.STARTED,
                    SeekAction(corePlayerLogger, context, event)
                )
                is PlayerEvent.UserEvent.SeekToLiveEdge -> TransitionInfo(
                    PlaybackState.STARTED,
                    SeekToLiveEdgeAction(corePlayerLogger, context)
                )
                is PlayerEvent.UserEvent.SeekForward -> TransitionInfo(
                    PlaybackState.STARTED,
                    SeekForwardAction(corePlayerLogger, context)
                )
                is PlayerEvent.UserEvent.SeekBack -> TransitionInfo(
                    PlaybackState.STARTED,
                    SeekBackAction(corePlayerLogger, context)
                )
                is PlayerEvent.UserEvent.Abort -> TransitionInfo(PlaybackState.STOPPED) {
                    // The abort error is logged before the adapter stops, so the log still gets it
                    // if stop throws.
                    corePlayerLogger.trace(AbortPlaybackMessage(event))
                    context.playerAdapter.stop()
                }
                else -> TransitionInfo(PlaybackState.STARTED)
            }
        }
        // Seek events in PAUSED keep PAUSED, just as they keep STARTED above. Seeking never
        // changes the play or pause state.
        PlaybackState.PAUSED -> {
            when (event) {
                PlayerEvent.PlaybackEvent.PlaybackResumed -> TransitionInfo(PlaybackState.STARTED) { corePlayerLogger.trace { "Resume Playback" } }
                PlayerEvent.PlaybackEvent.PlaybackStopped -> TransitionInfo(PlaybackState.STOPPED)
                PlayerEvent.PlaybackEvent.PlaybackEnded -> TransitionInfo(PlaybackState.ENDED) { corePlayerLogger.trace { "Ended Playback" } }
                // A start reported while paused moves to STARTED. In STARTED, the same event falls
                // to the else branch.
                PlayerEvent.PlaybackEvent.PlaybackStarted -> TransitionInfo(PlaybackState.STARTED)
                is PlayerEvent.PlaybackEvent.PlaybackError -> TransitionInfo(
                    PlaybackState.STOPPED,
                    PlaybackErrorAction(corePlayerLogger, context, event)
                )
                is PlayerEvent.UserEvent.Play -> TransitionInfo(PlaybackState.STARTED, ResumePlaybackAction(context))
                PlayerEvent.UserEvent.Stop -> TransitionInfo(
                    PlaybackState.STOPPED,
                    StopPlaybackAction(corePlayerLogger, context)
                )
                is PlayerEvent.UserEvent.Seek -> TransitionInfo(
                    PlaybackState.PAUSED,
                    SeekAction(corePlayerLogger, context, event)
                )
                is PlayerEvent.UserEvent.SeekToLiveEdge -> TransitionInfo(
                    PlaybackState.PAUSED,
                    SeekToLiveEdgeAction(corePlayerLogger, context)
                )
                is PlayerEvent.UserEvent.SeekForward -> TransitionInfo(
                    PlaybackState.PAUSED,
                    SeekForwardAction(corePlayerLogger, context)
                )
                is PlayerEvent.UserEvent.SeekBack -> TransitionInfo(
                    PlaybackState.PAUSED,
                    SeekBackAction(corePlayerLogger, context)
                )
                is PlayerEvent.UserEvent.Abort -> TransitionInfo(PlaybackState.STOPPED) {
                    corePlayerLogger.trace(AbortPlaybackMessage(event))
                    context.playerAdapter.stop()
                }
                else -> TransitionInfo(PlaybackState.PAUSED)
            }
        }
        // From ENDED, only Play leaves this state for STARTED. ResumePlaybackAction may rewind to
        // 0 first.
        PlaybackState.ENDED -> {
            when (event) {
                PlayerEvent.PlaybackEvent.PlaybackStopped -> TransitionInfo(PlaybackState.STOPPED)
                // A start reported after the end keeps ENDED; only the trace runs.
                PlayerEvent.PlaybackEvent.PlaybackStarted -> TransitionInfo(PlaybackState.ENDED) { corePlayerLogger.trace { "Stopping Playback" } }
                is PlayerEvent.PlaybackEvent.PlaybackError -> TransitionInfo(
                    PlaybackState.STOPPED,
                    PlaybackErrorAction(corePlayerLogger, context, event)
                )
                is PlayerEvent.UserEvent.Play -> TransitionInfo(PlaybackState.STARTED, ResumePlaybackAction(context))
                PlayerEvent.UserEvent.Stop -> TransitionInfo(
                    PlaybackState.STOPPED,
                    StopPlaybackAction(corePlayerLogger, context)
                )
                else -> TransitionInfo(PlaybackState.ENDED)
            }
        }
        // Playback leaves STOPPED only on PlaybackStarted. A Pause here is stored for later.
        PlaybackState.STOPPED -> {
            when (event) {
                // Goes to PAUSED if a pause was requested while stopped or loading, otherwise to
                // STARTED.
                PlayerEvent.PlaybackEvent.PlaybackStarted -> transitionToPausedOrStartedState(
                    context,
                    corePlayerLogger
                )
                // Stays STOPPED. PausePlaybackAction only sets isPlaybackPauseRequired, and the
                // next PlaybackStarted reads it.
                PlayerEvent.UserEvent.Pause -> TransitionInfo(
                    PlaybackState.STOPPED,
                    PausePlaybackAction(corePlayerLogger, context)
                )
                else -> TransitionInfo(PlaybackState.STOPPED)
            }
        }
    }
}

/**
 * Unlike the other handlers, this returns null for every event except the one that toggles
 * buffering.
 */
private val bufferingTransitionHandler: (PlayerContext, BufferingState, PlayerEvent.PlaybackEvent) -> TransitionInfo<BufferingState>? = { context: PlayerContext, state: BufferingState, event: PlayerEvent.PlaybackEvent ->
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
 * Never returns null. Any event other than the matching seek start or end keeps the current
 * seeking state.
 */
private val seekingTransitionHandler: (PlayerContext, SeekingState, PlayerEvent.PlaybackEvent) -> TransitionInfo<SeekingState>? =
    { context: PlayerContext, state: SeekingState, event: PlayerEvent.PlaybackEvent ->
        val corePlayerLogger = context.logger
        corePlayerLogger.trace { "Seeking transition handler" }
        corePlayerLogger.trace { "State: $state" }
        corePlayerLogger.trace { "Event: $event" }
        when (state) {
            SeekingState.INACTIVE -> {
                if (event == PlayerEvent.PlaybackEvent.PlaybackSeekStart) {
                    TransitionInfo(
                        SeekingState.ACTIVE
                    ) { corePlayerLogger.trace { "Seek started" } }
                } else {
                    TransitionInfo(SeekingState.INACTIVE)
                }
            }
            SeekingState.ACTIVE -> {
                if (event == PlayerEvent.PlaybackEvent.PlaybackSeekEnd) {
                    TransitionInfo(
                        SeekingState.INACTIVE
                    ) { corePlayerLogger.trace { "Seek stopped" } }
                } else {
                    TransitionInfo(SeekingState.ACTIVE)
                }
            }
        }
    }

/**
 * Builds the top-level player machine. Its PLAYBACK state hands playback events to the three
 * sub-handlers above.
 */
fun playerStateMachine(context: PlayerContext): StateMachine<PlayerContext, PlayerState, PlayerEvent> {
    val transitionHandler: (PlayerContext, PlayerState, PlayerEvent) -> TransitionInfo<PlayerState>? = { context, state, event ->
        val corePlayerLogger = context.logger
        corePlayerLogger.trace { "Player transition handler" }
        corePlayerLogger.trace { "State: $state" }
        corePlayerLogger.trace { "Event: $event" }
        when (state) {
            // Only SetDataSource leaves STOPPED. Release and every other event keep STOPPED.
            PlayerState.STOPPED -> {
                when (event) {
                    is PlayerEvent.UserEvent.SetDataSource -> {
                        TransitionInfo(
                            PlayerState.INITIALIZED
                        ) { corePlayerLogger.trace { "Setting datasource" } }
                    }
                    PlayerEvent.UserEvent.Release -> TransitionInfo(PlayerState.STOPPED)
                    else -> TransitionInfo(PlayerState.STOPPED)
                }
            }
            PlayerState.INITIALIZED -> {
                when (event) {
                    // Release from INITIALIZED goes to STOPPED. From LOADING and PLAYBACK it goes
                    // to INITIALIZED.
                    PlayerEvent.UserEvent.Release -> TransitionInfo(
                        PlayerState.STOPPED
                    ) { corePlayerLogger.trace { "Releasing player" } }
                    is PlayerEvent.UserEvent.SetDataSource -> {
                        corePlayerLogger.trace { "Setting new datasource" }
                        // Returns null here, while other events in this state return an
                        // INITIALIZED transition.
                        null
                    }
                    PlayerEvent.PlaybackEvent.PlaybackLoading -> TransitionInfo(
                        PlayerState.LOADING
                    ) { corePlayerLogger.trace { "Player entering loading state" } }
                    is PlayerEvent.PlaybackEvent.PlaybackError -> TransitionInfo(
                        PlayerState.INITIALIZED
                    )
                    else -> TransitionInfo(
                        PlayerState.INITIALIZED
                    ) { corePlayerLogger.trace { "Ignoring request" } }
                }
            }
            PlayerState.LOADING -> {
                when (event) {
                    PlayerEvent.PlaybackEvent.PlaybackStarted -> TransitionInfo(
                        PlayerState.STARTED
                    ) { corePlayerLogger.trace { "Started Playing" } }
                    is PlayerEvent.PlaybackEvent.PlaybackError -> TransitionInfo(
                        PlayerState.INITIALIZED
                    )
                    // A pause during loading can't be applied yet, so it is stored on the context
                    // and the state stays LOADING.
                    PlayerEvent.UserEvent.Pause -> {
                        corePlayerLogger.trace { "Received signal to pause playback while still in LOADING state" }
                        // Set while the handler runs, before the transition.
                        // transitionToPausedOrStartedState reads and clears it later.
                        context.isPlaybackPauseRequired = true
                        TransitionInfo(PlayerState.LOADING)
                    }
                    PlayerEvent.UserEvent.Stop -> TransitionInfo(
                        PlayerState.INITIALIZED
                    ) { corePlayerLogger.trace { "Stopping Playback" } }
                    is PlayerEvent.UserEvent.SetDataSource -> TransitionInfo(
                        PlayerState.INITIALIZED
                    ) { corePlayerLogger.trace { "Setting new datasource" } }
                    // Release from LOADING goes to INITIALIZED, not to STOPPED.
                    PlayerEvent.UserEvent.Release -> TransitionInfo(
                        PlayerState.INITIALIZED
                    ) { corePlayerLogger.trace { "Releasing player" } }
                    else -> TransitionInfo(PlayerState.LOADING)
                }
            }
            PlayerState.PLAYBACK -> {
                when (event) {
                    // PlaybackReady is matched before the general PlaybackEvent branch, so it
                    // never reaches the dispatcher.
                    PlayerEvent.PlaybackEvent.PlaybackReady -> TransitionInfo(
                        PlayerState.INITIALIZED
                    ) { corePlayerLogger.trace { "Video is Ready" } }
                    PlayerEvent.UserEvent.Stop -> TransitionInfo(
                        PlayerState.INITIALIZED
                    ) { corePlayerLogger.trace { "Stopping Playback" } }
                    PlayerEvent.UserEvent.Release -> TransitionInfo(
                        PlayerState.INITIALIZED
                    ) { corePlayerLogger.trace { "Releasing player" } }
                    is PlayerEvent.UserEvent.SetDataSource -> TransitionInfo(
                        PlayerState.INITIALIZED
                    ) { corePlayerLogger.trace { "Setting new datasource" } }
                    is PlayerEvent.PlaybackEvent -> {
                        // Any other PlaybackEvent goes to the dispatcher, starting from the
                        // current playback sub-state. Its result becomes this transition.
                        PlayerEventDispatcher<PlaybackState, PlayerEvent.PlaybackEvent, PlayerContext>(
                            playbackTransitionHandler,
                            bufferingTransitionHandler,
                            seekingTransitionHandler
                        ).invoke(context, state.playbackState, event)
                    }
                    else -> TransitionInfo(PlayerState.PLAYBACK)
                }
            }
        }
    }
    return StateMachine.create(
        context,
        PlayerState::class,
        PlayerEvent::class,
        PlayerState.values(),
        transitionHandler
    )
}

/**
 * Uses up a pending pause request so that playback starts paused only once.
 */
private fun transitionToPausedOrStartedState(
    context: PlayerContext,
    corePlayerLogger: Logger
): TransitionInfo<PlaybackState> {
    return if (context.isPlaybackPauseRequired) {
        corePlayerLogger.trace {
            "Received signal to pause playback while playback state was in stopped state"
        }
        // The adapter is paused during handler evaluation, before the PAUSED transition is
        // returned.
        context.playerAdapter.pause()
        // Cleared so that a later PlaybackStarted from STOPPED goes to STARTED instead of pausing
        // again.
        context.isPlaybackPauseRequired = false
        TransitionInfo(PlaybackState.PAUSED)
    } else {
        TransitionInfo(PlaybackState.STARTED)
    }
}
