/*
 * Maps each pair of playback state and player event to a factory that builds that transition's
 * action as a () -> Unit, binding the logger, the shared PlayerContext and, where needed, the
 * triggering event. Calling a factory only constructs the action object; the work happens later,
 * when the caller invokes the returned function. Several states share one action class: abort,
 * error and stop map to the same classes in loading, loaded, started and paused. The stopping
 * state instead uses handler classes that no other state here uses.
 */
package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.model.PlaybackState

/*
 * The actions of the playback sub-machine's transitions (PlaybackTransitionHandler), one per state
 * and event, each made of the existing action and handler classes.
 */

internal fun playbackTraceMessage(state: PlaybackState, event: PlayerEvent): () -> String = PlaybackStateEventMessage(state, event)

/**
 * A single shared instance that returns the same fixed text on every call; being a () -> String,
 * it fits wherever a message is taken as a function.
 */
internal object PlaybackTransition44Message : () -> String {
    override fun invoke() = "Playback ended while paused"
}

/**
 * Idle state: these three factories need no logger, and play from idle maps to ReloadAction,
 * unlike loaded and paused, where play maps to ResumePlaybackAction.
 */
internal fun idleOnLoad(context: PlayerContext): () -> Unit = LoadAction(context)
internal fun idleOnPlay(context: PlayerContext): () -> Unit = ReloadAction(context)
/**
 * Seek in idle builds SetSeekPositionAction from the context and the event; loaded, started and
 * paused instead build a SeekAction that also takes the logger.
 */
internal fun idleOnSeek(context: PlayerContext, event: PlayerEvent): () -> Unit = SetSeekPositionAction(context, event)

internal fun loadingOnAbort(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = AbortPlaybackAction(logger, context, event)
internal fun loadingOnPlaybackError(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = PlaybackErrorAction(logger, context, event)
/**
 * While loading, a seek builds SeekPlaybackHandler rather than the SeekAction used in loaded,
 * started and paused.
 */
internal fun loadingOnSeek(context: PlayerContext, event: PlayerEvent): () -> Unit = SeekPlaybackHandler(context, event)
internal fun loadingOnStop(logger: Logger, context: PlayerContext): () -> Unit = StopPlaybackAction(logger, context)
/**
 * PlaybackReady while loading builds PlaybackReadyHandler; the PlaybackIdle mapping on the next
 * line, StoppedExternallyAction, recurs in loaded, started and paused.
 */
internal fun loadingOnPlaybackReady(logger: Logger, context: PlayerContext): () -> Unit = PlaybackReadyHandler(logger, context)
internal fun loadingOnPlaybackIdle(logger: Logger, context: PlayerContext): () -> Unit = StoppedExternallyAction(logger, context)
/**
 * Loading is the only state here where pause builds PausePlaybackAction; started builds
 * PauseAction, and loaded and paused have only a raw-pause factory.
 */
internal fun loadingOnPause(logger: Logger, context: PlayerContext): () -> Unit = PausePlaybackAction(logger, context)

internal fun loadedOnAbort(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = AbortPlaybackAction(logger, context, event)
internal fun loadedOnSeek(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = SeekAction(logger, context, event)
internal fun loadedOnPlay(context: PlayerContext): () -> Unit = ResumePlaybackAction(context)
/**
 * A raw pause, as distinct from pause, builds PausedExternallyAction in loaded and started, and
 * PlaybackPausedExternallyHandler in stopping.
 */
internal fun loadedOnRawPause(logger: Logger, context: PlayerContext): () -> Unit = PausedExternallyAction(logger, context)
internal fun loadedOnPlaybackError(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = PlaybackErrorAction(logger, context, event)
internal fun loadedOnPlaybackIdle(logger: Logger, context: PlayerContext): () -> Unit = StoppedExternallyAction(logger, context)
internal fun loadedOnStop(logger: Logger, context: PlayerContext): () -> Unit = StopPlaybackAction(logger, context)
/**
 * The three seek shortcuts take no event, so the action works from the logger and context alone;
 * loaded, started and paused map them to the same three classes.
 */
internal fun loadedOnSeekToLiveEdge(logger: Logger, context: PlayerContext): () -> Unit = SeekToLiveEdgeAction(logger, context)
internal fun loadedOnSeekForward(logger: Logger, context: PlayerContext): () -> Unit = SeekForwardAction(logger, context)
internal fun loadedOnSeekBack(logger: Logger, context: PlayerContext): () -> Unit = SeekBackAction(logger, context)

internal fun startedOnAbort(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = AbortPlaybackAction(logger, context, event)
internal fun startedOnRawPause(logger: Logger, context: PlayerContext): () -> Unit = PausedExternallyAction(logger, context)
internal fun startedOnPause(context: PlayerContext): () -> Unit = PauseAction(context)
/**
 * Playback ending while started builds EndOfSourceAction; while paused it builds
 * PlaybackTransition44 and while stopping PlaybackStoppedMessageAction, both given only the
 * logger.
 */
internal fun startedOnPlaybackEnded(logger: Logger, context: PlayerContext): () -> Unit = EndOfSourceAction(logger, context)
internal fun startedOnPlaybackError(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = PlaybackErrorAction(logger, context, event)
internal fun startedOnSeek(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = SeekAction(logger, context, event)
internal fun startedOnStop(logger: Logger, context: PlayerContext): () -> Unit = StopPlaybackAction(logger, context)
internal fun startedOnPlaybackIdle(logger: Logger, context: PlayerContext): () -> Unit = StoppedExternallyAction(logger, context)
internal fun startedOnSeekToLiveEdge(logger: Logger, context: PlayerContext): () -> Unit = SeekToLiveEdgeAction(logger, context)
internal fun startedOnSeekForward(logger: Logger, context: PlayerContext): () -> Unit = SeekForwardAction(logger, context)
internal fun startedOnSeekBack(logger: Logger, context: PlayerContext): () -> Unit = SeekBackAction(logger, context)

internal fun pausedOnAbort(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = AbortPlaybackAction(logger, context, event)
/**
 * A raw play while paused builds StartedExternallyAction, while a play builds
 * ResumePlaybackAction, the same class loaded uses for play.
 */
internal fun pausedOnRawPlay(logger: Logger, context: PlayerContext): () -> Unit = StartedExternallyAction(logger, context)
internal fun pausedOnPlay(context: PlayerContext): () -> Unit = ResumePlaybackAction(context)
internal fun pausedOnPlaybackEnded(logger: Logger): () -> Unit = PlaybackTransition44(logger)
internal fun pausedOnPlaybackError(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = PlaybackErrorAction(logger, context, event)
internal fun pausedOnPlaybackIdle(logger: Logger, context: PlayerContext): () -> Unit = StoppedExternallyAction(logger, context)
internal fun pausedOnSeek(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = SeekAction(logger, context, event)
internal fun pausedOnStop(logger: Logger, context: PlayerContext): () -> Unit = StopPlaybackAction(logger, context)
internal fun pausedOnSeekToLiveEdge(logger: Logger, context: PlayerContext): () -> Unit = SeekToLiveEdgeAction(logger, context)
internal fun pausedOnSeekForward(logger: Logger, context: PlayerContext): () -> Unit = SeekForwardAction(logger, context)
internal fun pausedOnSeekBack(logger: Logger, context: PlayerContext): () -> Unit = SeekBackAction(logger, context)

/**
 * Stopping state: every factory here returns a class that no other state uses, and two of them,
 * for playback ended and player disposed, take only the logger.
 */
internal fun stoppingOnPlaybackEnded(logger: Logger): () -> Unit = PlaybackStoppedMessageAction(logger)
internal fun stoppingOnPlaybackError(logger: Logger, context: PlayerContext, event: PlayerEvent): () -> Unit = PlaybackErrorHandler(logger, context, event)
internal fun stoppingOnPlayerDisposed(logger: Logger): () -> Unit = PlaybackDisposedHandler(logger)
internal fun stoppingOnRawPlay(logger: Logger, context: PlayerContext): () -> Unit = PlaybackStartedExternallyHandler(logger, context)
internal fun stoppingOnRawPause(logger: Logger, context: PlayerContext): () -> Unit = PlaybackPausedExternallyHandler(logger, context)
internal fun stoppingOnPlaybackIdle(logger: Logger, context: PlayerContext): () -> Unit = PlaybackStoppedHandler(logger, context)

/** Stopping ended with the end of the stream: only traced, the adapter is already stopped. */
private class PlaybackStoppedMessageAction(private val logger: Logger) : () -> Unit {
    // The class holds only the logger, so each call adds one trace entry and changes no player
    // state through this object.
    override fun invoke() = logger.trace(StoppingMessage)
}
