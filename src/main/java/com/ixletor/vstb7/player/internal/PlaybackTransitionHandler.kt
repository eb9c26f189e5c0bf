/*
 * Decides the playback-state transition for one event: given the player context, the current
 * PlaybackState and an incoming PlayerEvent, it returns a TransitionInfo naming the next state and
 * carrying the result of the helper named after that state and event, or null when the event means
 * nothing in the current state. The outer when covers all six states, and each inner when matches
 * singleton events by equality and parameterised ones with is. Seek variants keep the current
 * state. Abort, PlaybackError, Stop and PlaybackIdle move LOADING, LOADED, STARTED and PAUSED into
 * STOPPING, and only STOPPING leads back to IDLE.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.internal.PlayerEvent.PlaybackEvent.PlaybackEnded
import com.ixletor.vstb7.player.internal.PlayerEvent.PlaybackEvent.PlaybackError
import com.ixletor.vstb7.player.internal.PlayerEvent.PlaybackEvent.PlaybackIdle
import com.ixletor.vstb7.player.internal.PlayerEvent.PlaybackEvent.PlaybackReady
import com.ixletor.vstb7.player.internal.PlayerEvent.PlaybackEvent.PlaybackRenderStart
import com.ixletor.vstb7.player.internal.PlayerEvent.PlaybackEvent.PlayerDisposed
import com.ixletor.vstb7.player.internal.PlayerEvent.RawPlayerEvent.Pause as RawPause
import com.ixletor.vstb7.player.internal.PlayerEvent.RawPlayerEvent.Play as RawPlay
import com.ixletor.vstb7.player.internal.PlayerEvent.UserEvent.Abort
import com.ixletor.vstb7.player.internal.PlayerEvent.UserEvent.Load
import com.ixletor.vstb7.player.internal.PlayerEvent.UserEvent.Pause
import com.ixletor.vstb7.player.internal.PlayerEvent.UserEvent.Play
import com.ixletor.vstb7.player.internal.PlayerEvent.UserEvent.Seek
import com.ixletor.vstb7.player.internal.PlayerEvent.UserEvent.SeekBack
import com.ixletor.vstb7.player.internal.PlayerEvent.UserEvent.SeekForward
import com.ixletor.vstb7.player.internal.PlayerEvent.UserEvent.SeekToLiveEdge
import com.ixletor.vstb7.player.internal.PlayerEvent.UserEvent.Stop
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.PlaybackState.IDLE
import com.ixletor.vstb7.player.model.PlaybackState.LOADED
import com.ixletor.vstb7.player.model.PlaybackState.LOADING
import com.ixletor.vstb7.player.model.PlaybackState.PAUSED
import com.ixletor.vstb7.player.model.PlaybackState.STARTED
import com.ixletor.vstb7.player.model.PlaybackState.STOPPING
import com.ixletor.vstb7.util.TransitionInfo

/**
 * The trace call runs before dispatch, so every event is logged against the current state even
 * when the result is null and the event is ignored.
 */
@Suppress("LongMethod")
internal val playbackTransitionHandler =
    { context: PlayerContext, currentState: PlaybackState, event: PlayerEvent ->
        val logger = context.logger

        logger.trace(playbackTraceMessage(currentState, event))

        @Suppress("IMPLICIT_CAST_TO_ANY")
        when (currentState) {
            // IDLE reacts only to Load, Play and Seek; Load and Play both move to LOADING and
            // differ only in the helper run, while Seek is handled without leaving IDLE.
            IDLE ->
                when (event) {
                    Load -> TransitionInfo(LOADING, idleOnLoad(context))
                    Play -> TransitionInfo(LOADING, idleOnPlay(context))
                    is Seek -> TransitionInfo(currentState, idleOnSeek(context, event))
                    else -> null
                }

            // While LOADING, only PlaybackReady advances, to LOADED; Abort, PlaybackError, Stop or
            // PlaybackIdle abandon the load through STOPPING.
            LOADING ->
                when (event) {
                    is Abort -> TransitionInfo(STOPPING, loadingOnAbort(logger, context, event))
                    is PlaybackError -> TransitionInfo(STOPPING, loadingOnPlaybackError(logger, context, event))
                    is Seek -> TransitionInfo(currentState, loadingOnSeek(context, event))
                    Stop -> TransitionInfo(STOPPING, loadingOnStop(logger, context))
                    PlaybackReady -> TransitionInfo(LOADED, loadingOnPlaybackReady(logger, context))
                    PlaybackIdle -> TransitionInfo(STOPPING, loadingOnPlaybackIdle(logger, context))
                    // Pause does not leave LOADING; whether playback comes up paused is decided
                    // later in LOADED, where transitionToPausedOrStartedState reads
                    // context.isPlaybackPauseRequired.
                    Pause -> TransitionInfo(currentState, loadingOnPause(logger, context))
                    else -> null
                }

            // LOADED has no fixed edge to STARTED: it leaves through
            // transitionToPausedOrStartedState, RawPause, or the STOPPING edges.
            LOADED ->
                when (event) {
                    // The first rendered frame picks PAUSED or STARTED from the pause flag; with
                    // isPlaybackPauseRequired true the adapter is paused and the state becomes
                    // PAUSED.
                    PlaybackRenderStart -> transitionToPausedOrStartedState(context, logger)
                    is Abort -> TransitionInfo(STOPPING, loadedOnAbort(logger, context, event))
                    is Seek -> TransitionInfo(currentState, loadedOnSeek(logger, context, event))
                    // A user Play keeps LOADED; the state only advances once the raw play signal
                    // or render start arrives.
                    Play -> TransitionInfo(currentState, loadedOnPlay(context))
                    RawPlay -> transitionToPausedOrStartedState(context, logger)
                    RawPause -> TransitionInfo(PAUSED, loadedOnRawPause(logger, context))
                    is PlaybackError -> TransitionInfo(STOPPING, loadedOnPlaybackError(logger, context, event))
                    PlaybackIdle -> TransitionInfo(STOPPING, loadedOnPlaybackIdle(logger, context))
                    Stop -> TransitionInfo(STOPPING, loadedOnStop(logger, context))
                    is SeekToLiveEdge -> TransitionInfo(currentState, loadedOnSeekToLiveEdge(logger, context))
                    is SeekForward -> TransitionInfo(currentState, loadedOnSeekForward(logger, context))
                    is SeekBack -> TransitionInfo(currentState, loadedOnSeekBack(logger, context))
                    else -> null
                }

            // STARTED treats the user Pause and the raw pause signal alike by moving to PAUSED,
            // and PlaybackEnded falls back to LOADED rather than IDLE.
            STARTED ->
                when (event) {
                    is Abort -> TransitionInfo(STOPPING, startedOnAbort(logger, context, event))
                    // RawPause and RawPlay are the RawPlayerEvent aliases imported above, distinct
                    // from the UserEvent Pause and Play with the same simple names.
                    RawPause -> TransitionInfo(PAUSED, startedOnRawPause(logger, context))
                    Pause -> TransitionInfo(PAUSED, startedOnPause(context))
                    PlaybackEnded -> TransitionInfo(LOADED, startedOnPlaybackEnded(logger, context))
                    is PlaybackError -> TransitionInfo(STOPPING, startedOnPlaybackError(logger, context, event))
                    is Seek -> TransitionInfo(currentState, startedOnSeek(logger, context, event))
                    Stop -> TransitionInfo(STOPPING, startedOnStop(logger, context))
                    PlaybackIdle -> TransitionInfo(STOPPING, startedOnPlaybackIdle(logger, context))
                    SeekToLiveEdge -> TransitionInfo(currentState, startedOnSeekToLiveEdge(logger, context))
                    is SeekForward -> TransitionInfo(currentState, startedOnSeekForward(logger, context))
                    is SeekBack -> TransitionInfo(currentState, startedOnSeekBack(logger, context))
                    else -> null
                }

            // PAUSED mirrors STARTED: user Play and raw play both resume to STARTED, and
            // PlaybackEnded returns to LOADED.
            PAUSED ->
                when (event) {
                    is Abort -> TransitionInfo(STOPPING, pausedOnAbort(logger, context, event))
                    RawPlay -> TransitionInfo(STARTED, pausedOnRawPlay(logger, context))
                    Play -> TransitionInfo(STARTED, pausedOnPlay(context))
                    PlaybackEnded -> TransitionInfo(LOADED, pausedOnPlaybackEnded(logger))
                    is PlaybackError -> TransitionInfo(STOPPING, pausedOnPlaybackError(logger, context, event))
                    PlaybackIdle -> TransitionInfo(STOPPING, pausedOnPlaybackIdle(logger, context))
                    is Seek -> TransitionInfo(currentState, pausedOnSeek(logger, context, event))
                    Stop -> TransitionInfo(STOPPING, pausedOnStop(logger, context))
                    is SeekToLiveEdge -> TransitionInfo(currentState, pausedOnSeekToLiveEdge(logger, context))
                    is SeekForward -> TransitionInfo(currentState, pausedOnSeekForward(logger, context))
                    is SeekBack -> TransitionInfo(currentState, pausedOnSeekBack(logger, context))
                    else -> null
                }

            // STOPPING ignores every user event, which falls through to null; it ends in IDLE on
            // PlaybackError, PlayerDisposed or PlaybackIdle, goes to LOADED on PlaybackEnded, and
            // raw play or pause signals move it back to STARTED or PAUSED.
            STOPPING ->
                when (event) {
                    PlaybackEnded -> TransitionInfo(LOADED, stoppingOnPlaybackEnded(logger))
                    is PlaybackError -> TransitionInfo(IDLE, stoppingOnPlaybackError(logger, context, event))
                    PlayerDisposed -> TransitionInfo(IDLE, stoppingOnPlayerDisposed(logger))
                    RawPlay -> TransitionInfo(STARTED, stoppingOnRawPlay(logger, context))
                    RawPause -> TransitionInfo(PAUSED, stoppingOnRawPause(logger, context))
                    PlaybackIdle -> TransitionInfo(IDLE, stoppingOnPlaybackIdle(logger, context))
                    else -> null
                }
        }
    }
