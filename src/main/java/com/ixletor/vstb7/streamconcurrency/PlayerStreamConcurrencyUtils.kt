package com.ixletor.vstb7.streamconcurrency

import android.os.HandlerThread
import android.os.Process
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.PlatformClient
import com.ixletor.vstb7.player.ComposablePlayer
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.streamconcurrency.internal.logger
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Last observed playback state; any change of value updates [isPlaybackStateChanged].
 */
private var playbackStateChangeObserver: PlaybackState by Delegates.observable(PlaybackState.IDLE) { _, oldValue, newValue ->
    isPlaybackStateChanged = oldValue != newValue
}
private var isPlaybackStateChanged = false

private var isPlaybackPaused = false

/**
 * Restored to 5000 ms on every reset.
 */
private var preferredStreamConcurrencySyncIntervalMs = 5000L

private var preferredStreamConcurrencyService: StreamConcurrencyService? = null
private var preferredPlatformClient: PlatformClient? = null
/**
 * Shared by all players. Any configure function creates it when it is null.
 */
var coroutineScope: CoroutineScope? = null

@Volatile
private var isStreamConcurrencyHeartbeatSyncStarted = false

/**
 * Holds the hashCodes of players that were already reset. Entries are only ever added.
 */
private var streamConcurrencyResetCompleted = mutableListOf<Int>()
private var isOnlyStreamConcurrencyHeartbeatNeeded = true

/**
 * Starts the periodic stream concurrency heartbeat when it is the only stream concurrency task needed and no
 * heartbeat is running yet, and registers a state change step that stops the heartbeat when playback is stopping.
 *
 * @param streamConcurrencyService The [StreamConcurrencyService] used to sync the stream
 * @param platformClient [PlatformClient] instance used to provide services related information
 * @param streamConcurrencySyncIntervalMs The heartbeat interval in milliseconds, 5000 by default.
 */
fun ComposablePlayer.configureHeartBeatTask(
    streamConcurrencyService: StreamConcurrencyService,
    platformClient: PlatformClient,
    streamConcurrencySyncIntervalMs: Long = 5000L
) {
    /**
     *  If Stream Concurrency is not already reset for this player, perform a reset before configuring other components
     */
    if (!streamConcurrencyResetCompleted.contains(hashCode())) {
        // All state in this file is shared by every player. It is reset once per player hashCode,
        // so later configure calls for the same player keep the current state.
        resetStreamConcurrency(this)
    }

    // This runs after the reset because the reset sets coroutineScope to null; creating the scope
    // first would discard it.
    if (coroutineScope == null) {
        coroutineScope = CoroutineScope(Job() + Dispatchers.Default)
    }

    preferredStreamConcurrencyService = streamConcurrencyService
    preferredPlatformClient = platformClient
    preferredStreamConcurrencySyncIntervalMs = streamConcurrencySyncIntervalMs

    // The heartbeat starts at configuration time only when it is the sole task. Otherwise
    // configureStateChangeTask starts it on STARTED.
    if (isOnlyStreamConcurrencyHeartbeatNeeded && !isStreamConcurrencyHeartbeatSyncStarted) startStreamConcurrencyHeartbeatSync(
        this
    )

    // STOPPING always stops the heartbeat, even when configureStateChangeTask was never called.
    addStateChangeStep {
        when (it.playbackState) {
            PlaybackState.STOPPING -> {
                if (isStreamConcurrencyHeartbeatSyncStarted) stopStreamConcurrencyHeartbeatSync()
            }

            else -> Unit
        }
    }
}

/**
 * Registers a pre-load step that puts the stream.
 *
 * @param streamConcurrencyService The [StreamConcurrencyService] used to put the Stream
 * @param platformClient [PlatformClient] instance used to provide services related information.
 */
fun ComposablePlayer.configurePreLoadTask(
    streamConcurrencyService: StreamConcurrencyService,
    platformClient: PlatformClient
) {
    /**
     *  If Stream Concurrency is not already reset for this player, perform a reset before configuring other components
     */
    if (!streamConcurrencyResetCompleted.contains(hashCode())) {
        resetStreamConcurrency(this)
    }

    if (coroutineScope == null) {
        coroutineScope = CoroutineScope(Job() + Dispatchers.Default)
    }

    addPreLoadStep {
        logger.trace { "preload stream put" }
        putStreamAndHandleResult(streamConcurrencyService, platformClient, this)
    }
}

/**
 * Registers a state change step that deletes the stream on [PlaybackState.PAUSED] and [PlaybackState.IDLE]
 * and puts it back on [PlaybackState.STARTED] after a pause.
 *
 * @param streamConcurrencyService The [StreamConcurrencyService] used to put and delete the Stream
 * @param platformClient [PlatformClient] instance used to provide services related information.
 */
fun ComposablePlayer.configureStateChangeTask(
    streamConcurrencyService: StreamConcurrencyService,
    platformClient: PlatformClient
) {
    /**
     *  If Stream Concurrency is not already reset for this player, perform a reset before configuring other components
     */
    if (!streamConcurrencyResetCompleted.contains(hashCode())) {
        resetStreamConcurrency(this)
    }

    if (coroutineScope == null) {
        coroutineScope = CoroutineScope(Job() + Dispatchers.Default)
    }

    addStateChangeStep {
        /**
         * When Playback State changes, update the playbackStateChangeObserver property so that
         * isPlaybackStateChanged has an accurate state.
         */
        playbackStateChangeObserver = it.playbackState

        // The observable delegate sets isPlaybackStateChanged only when the new state differs from
        // the last one, so a repeated event with the same state returns here and never puts or
        // deletes the stream twice.
        if (!isPlaybackStateChanged) return@addStateChangeStep

        /**
         * Once the playback state has changed, the heartbeat is no longer the only task needed
         */
        isOnlyStreamConcurrencyHeartbeatNeeded = false

        when (it.playbackState) {
            PlaybackState.STARTED -> {
                if (!isOnlyStreamConcurrencyHeartbeatNeeded && !isStreamConcurrencyHeartbeatSyncStarted) startStreamConcurrencyHeartbeatSync(
                    this
                )
                /**
                 * If there is a playback state STARTED event after a pause, ensure that stream is added back
                 */
                if (isPlaybackPaused) {
                    logger.trace { "stream put when playback state changed to ${this.playbackState}" }
                    putStreamAndHandleResult(streamConcurrencyService, platformClient, this)
                    // Cleared after the put so a later STARTED with no pause in between does not
                    // put again.
                    isPlaybackPaused = false
                }
            }

            PlaybackState.PAUSED -> {
                logger.trace { "stream deleted when playback state changed to ${this.playbackState}" }
                /**
                 * Whenever entering playback state PAUSED, ensure that stream is deleted
                 */
                streamConcurrencyService.deleteStream(platformClient)
                if (isStreamConcurrencyHeartbeatSyncStarted) stopStreamConcurrencyHeartbeatSync()
                // The flag lets a following IDLE skip a second delete and makes the next STARTED
                // put the stream again.
                isPlaybackPaused = true
            }

            PlaybackState.IDLE -> {

                /**
                 * If playback state IDLE is entered after PAUSED, the stream is not deleted here.
                 */
                if (!isPlaybackPaused) {
                    logger.trace { "stream deleted when playback state changed to ${this.playbackState}" }
                    /**
                     * Whenever entering playback state IDLE, ensure that stream is deleted, except after PAUSED
                     */
                    streamConcurrencyService.deleteStream(platformClient)
                    if (isStreamConcurrencyHeartbeatSyncStarted) stopStreamConcurrencyHeartbeatSync()
                }
            }

            else -> Unit
        }
    }
}

/**
 * Registers Stream Concurrency playback and pre-load tasks on this player instance.
 *
 * The processes would be triggered at different lifecycle steps.
 *
 * @param streamConcurrencyService The [StreamConcurrencyService] used to interact with the StreamConcurrency feature.
 * @param platformClient [PlatformClient] instance used to provide services related information.
 * @param streamConcurrencySyncIntervalMs The heartbeat interval in milliseconds, 5000 by default.
 */
fun ComposablePlayer.configureStreamConcurrencyTasks(
    streamConcurrencyService: StreamConcurrencyService,
    platformClient: PlatformClient,
    streamConcurrencySyncIntervalMs: Long = 5000L
) {
    /**
     *  If Stream Concurrency is not already reset for this player, perform a reset before configuring other components
     */
    if (!streamConcurrencyResetCompleted.contains(hashCode())) {
        resetStreamConcurrency(this)
    }

    if (coroutineScope == null) {
        coroutineScope = CoroutineScope(Job() + Dispatchers.Default)
    }

    // This must come after the reset, which sets the flag back to true. Clearing it keeps
    // configureHeartBeatTask from starting the heartbeat now, so it starts on the first STARTED
    // event instead.
    isOnlyStreamConcurrencyHeartbeatNeeded = false

    configurePreLoadTask(
        streamConcurrencyService, platformClient
    )

    configureHeartBeatTask(
        streamConcurrencyService, platformClient, streamConcurrencySyncIntervalMs
    )

    configureStateChangeTask(
        streamConcurrencyService = streamConcurrencyService, platformClient = platformClient
    )
}

/**
 * Helper function to put stream and handle result
 */
internal suspend fun putStreamAndHandleResult(
    streamConcurrencyService: StreamConcurrencyService,
    platformClient: PlatformClient,
    player: ComposablePlayer
) {
    when (val result = streamConcurrencyService.putStream(platformClient)) {
        is Result.Failure -> {
            logger.error { "putStream failed with ${result.value}" }
            // Only failures in category 131072 abort playback; any other failure is logged and
            // playback goes on.
            if (result.value.doesBelongToCategory(131072)) {
                player.abort(result.value)
            }

        }

        is Result.Success -> logger.trace { "putStream succeeded" }
    }
}

/**
 * Resets all stream concurrency state and records the player as reset.
 */

private fun resetStreamConcurrency(player: ComposablePlayer) {
    /**
     * Reset all required variables
     */
    isPlaybackPaused = false
    preferredStreamConcurrencySyncIntervalMs = 5000L
    preferredStreamConcurrencyService = null
    preferredPlatformClient = null
    coroutineScope = null
    isPlaybackStateChanged = false
    // Assigning through the delegate also recomputes isPlaybackStateChanged from the previous
    // value.
    playbackStateChangeObserver = PlaybackState.IDLE
    isOnlyStreamConcurrencyHeartbeatNeeded = true
    isStreamConcurrencyHeartbeatSyncStarted = false
    streamConcurrencyHeartbeatSyncHandlerThread?.quit()
    streamConcurrencyHeartbeatSyncHandler = null
    streamConcurrencyHeartbeatSyncHandlerThread = null

    /**
     * Add current hashcode to reset completed list and log
     */
    streamConcurrencyResetCompleted.add(player.hashCode())
    logger.trace { "Stream Concurrency reset completed for player ${player.hashCode()}" }
}

/**
 * The heartbeat runs on its own background looper thread.
 */
private var streamConcurrencyHeartbeatSyncHandlerThread: HandlerThread? = null

private var streamConcurrencyHeartbeatSyncHandler: StreamConcurrencyHeartbeatSyncHandler? = null

/**
 * Utility method to start heartbeat to vSTB STREAM CONCURRENCY service [preferredStreamConcurrencyService]
 */
private fun startStreamConcurrencyHeartbeatSync(player: ComposablePlayer) {
    // The thread is named after ComposablePlayer and runs at background priority.
    HandlerThread(
        ComposablePlayer::class.java.simpleName,
        Process.THREAD_PRIORITY_BACKGROUND
    ).also { handlerThread ->
        streamConcurrencyHeartbeatSyncHandlerThread = handlerThread

        handlerThread.start()
        // Set right after the thread starts, so the configure functions and state steps do not
        // start a second thread.
        isStreamConcurrencyHeartbeatSyncStarted = true
        // No handler is created when either the preferred service or client is null, and then no
        // heartbeat is scheduled.
        streamConcurrencyHeartbeatSyncHandler = preferredStreamConcurrencyService?.let { service ->
            preferredPlatformClient?.let { client ->
                StreamConcurrencyHeartbeatSyncHandler(
                    looper = handlerThread.looper,
                    streamConcurrencyService = service,
                    platformClient = client,
                    streamConcurrencySyncIntervalMs = preferredStreamConcurrencySyncIntervalMs,
                    player = player
                )
            }
        }

        logger.trace { "Starting Stream Concurrency Heartbeat" }
        streamConcurrencyHeartbeatSyncHandler?.scheduleStreamConcurrencyHeartbeatSync()
    }
}

/**
 * Utility method to stop heartbeat to vSTB STREAM CONCURRENCY service [preferredStreamConcurrencyService]
 */
private fun stopStreamConcurrencyHeartbeatSync() {
    logger.trace { "Stopping Stream Concurrency Heartbeat" }
    streamConcurrencyHeartbeatSyncHandlerThread?.run {
        // quit() drops pending messages on the looper, which cancels any heartbeat already
        // scheduled.
        if (isAlive) quit()
    }

    // Clearing these lets the next STARTED create a fresh thread and handler.
    streamConcurrencyHeartbeatSyncHandlerThread = null
    streamConcurrencyHeartbeatSyncHandler = null
    isStreamConcurrencyHeartbeatSyncStarted = false
}
