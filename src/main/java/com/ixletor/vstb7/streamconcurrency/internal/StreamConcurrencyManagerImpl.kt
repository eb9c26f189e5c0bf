/*
 * Ties a composable player's lifecycle to a remote stream concurrency service, reserving a stream
 * with a put, keeping it alive with periodic heartbeat puts while playing and deleting it when
 * playback pauses, goes idle or ends. The constructor creates the service, then registers preload
 * and state change steps on the player plus an end-of-stream listener, all of which capture that
 * service. Heartbeats run on a background HandlerThread whose handler launches each put in the
 * coroutine scope. State shared across these paths is the heartbeat started flag, the paused flag
 * and a put failure counter that decides when playback is aborted.
 */
package com.ixletor.vstb7.streamconcurrency.internal

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.PlatformClient
import com.ixletor.vstb7.player.ComposablePlayer
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.streamconcurrency.StreamConcurrencyFactory
import com.ixletor.vstb7.streamconcurrency.StreamConcurrencyManager
import com.ixletor.vstb7.streamconcurrency.StreamConcurrencyService
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * @property player composable player
 * @property platformAuthorizer platform authorizer
 * @property streamConcurrencyConfiguration stream concurrency configuration
 */
internal class StreamConcurrencyManagerImpl(
    override val player: ComposablePlayer,
    override val platformAuthorizer: PlatformAuthorizer,
    override val streamConcurrencyConfiguration: StreamConcurrencyManager.StreamConcurrencyConfiguration
) : StreamConcurrencyManager {

    /**
     * coroutine scope
     */
    private var coroutineScope: CoroutineScope? = CoroutineScope(Job() + Dispatchers.Default)

    /**
     * stream concurrency heart beat sync handler thread
     */
    private var streamConcurrencyHeartbeatSyncHandlerThread: HandlerThread? = null

    /**
     * isStreamConcurrencyHeartbeatSyncStarted
     */
    @Volatile
    private var isStreamConcurrencyHeartbeatSyncStarted: Boolean = false

    /**
     * streamConcurrencyHeartbeatSyncHandler
     */
    private var streamConcurrencyHeartbeatSyncHandler: StreamConcurrencyHeartbeatSyncHandler? = null

    /**
     * streamConcurrencyService
     */
    private val streamConcurrencyService: StreamConcurrencyService

    /**
     * number of stream put failures
     */
    private var numberOfStreamPutFailures: Int = 0

    /**
     * Stream Concurrency is paused when the playback state is paused
     */
    private var isPlaybackPaused: Boolean = false

    /**
     * Is Playback State Change by the player
     */
    private var isPlaybackStateChanged: Boolean = false

    /**
     * playbackStateChangeObserver to track playback state changes.
     * isPlaybackStateChanged is false when the same playback state is set again
     */
    private var playbackStateChangeObserver: PlaybackState by Delegates.observable(initialValue = PlaybackState.IDLE) { _, old, new ->
        isPlaybackStateChanged = (old != new)
    }

    /**
     * internal player listener
     * this listener listens to onStreamEnded and then
     * deletes the stream and
     * stops the stream concurrency heart beat sync if it is running
     */
    private val internalPlayerListener = object : Player.Listener {
        /**
         * on stream ended
         */
        override fun onStreamEnded() {
            // The delete is launched in the coroutine scope because this callback is not a suspend
            // context.
            logger.trace { "Stream deleted on playback ended" }
            coroutineScope?.launch{
                streamConcurrencyService.deleteStream(streamConcurrencyConfiguration.platformClient)
            }

            // The started flag guards the stop so that a heartbeat already stopped by a STOPPING
            // step is not torn down twice.
            if (isStreamConcurrencyHeartbeatSyncStarted)
                stopStreamConcurrencyHeartbeatSync()
        }
    }

    /**
     * initialize
     */
    init {
        // The service must exist before the configure calls, since every registered step captures
        // it.
        streamConcurrencyService =
            StreamConcurrencyFactory.createStreamConcurrencyService(streamConcurrencyConfiguration.streamConcurrencyEndPointURL, platformAuthorizer)
        configureStreamConcurrency()

        //Listen to player events
        player.addListener(internalPlayerListener)
    }

    /**
     * configures heartbeat Task for the player , playback state steps
     */
    private fun configureHeartBeatTask() {
        // Both this step and the state change step start the heartbeat on STARTED, and the started
        // flag turns whichever runs second into a no-op.
        player.addStateChangeStep { changedPlayer ->
            when (changedPlayer.playbackState) {
                PlaybackState.STARTED -> {
                    if (!isStreamConcurrencyHeartbeatSyncStarted) {
                        startStreamConcurrencyHeartbeatSync()
                    }
                }
                PlaybackState.STOPPING -> {
                    if (isStreamConcurrencyHeartbeatSyncStarted) {
                        stopStreamConcurrencyHeartbeatSync()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * configures pre load task for the player
     */
    private fun configurePreLoadTask() {
        // When reservation on load is off, no preload step is added and the first put happens only
        // at the first heartbeat or on resuming from pause.
        if (streamConcurrencyConfiguration.reserveStreamOnPlayerLoad) {
            player.addPreLoadStep {
                logger.trace { "preload stream put" }
                putStreamAndHandleResult(streamConcurrencyService, streamConcurrencyConfiguration.platformClient, player)
            }
        }
    }

    /**
     * configures state change task for the player
     */
    private fun configureStateChangeTask() {
        // Every state is written to the observable so isPlaybackStateChanged is recomputed first;
        // repeating the same state, such as PAUSED twice, leaves the flag false and skips the
        // delete.
        player.addStateChangeStep { changedPlayer ->

            playbackStateChangeObserver = changedPlayer.playbackState

            if (isPlaybackStateChanged) {
                when (changedPlayer.playbackState) {
                    // Deleting on pause releases the reserved stream, and the paused flag records
                    // that so the later IDLE and STARTED branches know it is already gone.
                    PlaybackState.PAUSED -> {
                        logger.trace { "stream deleted when playback state changed to ${changedPlayer.playbackState}" }
                        streamConcurrencyService.deleteStream(streamConcurrencyConfiguration.platformClient)
                        if (isStreamConcurrencyHeartbeatSyncStarted)
                            stopStreamConcurrencyHeartbeatSync()

                        //pausing stream concurrency syncing as playback is paused
                        isPlaybackPaused = true
                    }
                    PlaybackState.IDLE -> {
                        // After a pause the stream is already deleted, so an IDLE that follows it
                        // does not delete again.
                        if (!isPlaybackPaused) {
                            logger.trace { "stream deleted when playback state changed to ${changedPlayer.playbackState}" }
                            streamConcurrencyService.deleteStream(streamConcurrencyConfiguration.platformClient)

                            if (isStreamConcurrencyHeartbeatSyncStarted)
                                stopStreamConcurrencyHeartbeatSync()
                        }
                    }
                    PlaybackState.STARTED -> {
                        if (!isStreamConcurrencyHeartbeatSyncStarted)
                            startStreamConcurrencyHeartbeatSync()

                        //resuming stream concurrency sync after playback is paused
                        if (isPlaybackPaused) {
                            logger.trace { "stream put when playback state changed to ${changedPlayer.playbackState}" }
                            putStreamAndHandleResult(streamConcurrencyService, streamConcurrencyConfiguration.platformClient, player)
                            isPlaybackPaused = false
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * configure stream concurrency
     */
    private fun configureStreamConcurrency() {
        // Preload is registered first, then the heartbeat step, then the state change step.
        configurePreLoadTask()
        configureHeartBeatTask()
        configureStateChangeTask()
    }

    /**
     * put stream on stream concurrency end point and handle the result to abort the current playback if required
     */
    private suspend fun putStreamAndHandleResult(
        streamConcurrencyService: StreamConcurrencyService,
        platformClient: PlatformClient,
        player: ComposablePlayer
    ) {
        // Called from the preload step, from a resume after pause and from each heartbeat
        // coroutine.
        val result = streamConcurrencyService.putStream(platformClient)

        if (result is Result.Failure) {
            // Puts can run concurrently from heartbeat coroutines on Dispatchers.Default, so the
            // increment and read happen together under the lock and the new count is kept locally.
            val failures = synchronized(this) { ++numberOfStreamPutFailures }
            val streamPutError = result.value

            logger.error { "putStream failed with $streamPutError" }

            // server error category
            val isServerError = streamPutError.doesBelongToCategory(131072)

            logger.error { "Is Server Error: $isServerError" }

            // With a limit of 3, the first two non-server failures only log, and the third gives 3
            // >= 3 and aborts; any success in between resets the count to 0.
            val isMaxFailureReached = failures >= streamConcurrencyConfiguration.streamConcurrencyMaxAllowedFailures

            logger.trace { "Is Max Failures Reached: $isMaxFailureReached" }

            if (isServerError || isMaxFailureReached) {
                logger.trace { "Stopping Stream Concurrency sync and aborting playback." }
                player.abort(streamPutError)
            }

        } else if (result is Result.Success) {
            // A success resets the streak so that only consecutive failures count toward the
            // limit.
            synchronized(this) { numberOfStreamPutFailures = 0 }
            logger.trace { "putStream succeeded" }
        }
    }

    /**
     * starts stream concurrency heart beat sync
     */
    private fun startStreamConcurrencyHeartbeatSync() {
        // Each start creates a new thread named after the ComposablePlayer class rather than
        // reusing an earlier one, since a quit HandlerThread cannot be restarted.
        val handlerThreadName = ComposablePlayer::class.java.simpleName
        streamConcurrencyHeartbeatSyncHandlerThread = HandlerThread(handlerThreadName, Process.THREAD_PRIORITY_BACKGROUND).also { handlerThread ->
            handlerThread.start()
            // The flag is set as soon as the thread is running, so later state steps see the
            // heartbeat as active.
            isStreamConcurrencyHeartbeatSyncStarted = true
            streamConcurrencyHeartbeatSyncHandler = StreamConcurrencyHeartbeatSyncHandler(
                looper = handlerThread.looper,
                streamConcurrencyService = streamConcurrencyService,
                platformClient = streamConcurrencyConfiguration.platformClient,
                streamConcurrencySyncIntervalMs = streamConcurrencyConfiguration.streamConcurrencySyncIntervalMs
            )
            logger.trace { "Starting Stream Concurrency Heartbeat" }

            // This schedules only the first heartbeat, one interval from now rather than
            // immediately.
            streamConcurrencyHeartbeatSyncHandler?.scheduleStreamConcurrencyHeartbeatSync()
        }
    }

    /**
     * stream concurrency heart beat sync handler
     */
    inner class StreamConcurrencyHeartbeatSyncHandler(
        looper: Looper,
        private val streamConcurrencyService: StreamConcurrencyService,
        private val platformClient: PlatformClient,
        private val streamConcurrencySyncIntervalMs: Long
    ) : Handler(looper) {

        /**
         * handles the stream concurrency heart beat sync
         */
        override fun handleMessage(msg: Message) {
            // After the superclass call, the put is launched in the coroutine scope so network
            // work does not block this looper.
            super.handleMessage(msg)

            coroutineScope?.launch {
                logger.trace { "heartbeat stream put" }
                putStreamAndHandleResult(streamConcurrencyService, streamConcurrencyConfiguration.platformClient, player)
            }
            // The next heartbeat is queued right away, so the spacing runs from message to message
            // and does not wait for the put to finish.
            scheduleStreamConcurrencyHeartbeatSync()
        }

        /**
         * schedules the next stream concurrency heart beat sync
         */
        internal fun scheduleStreamConcurrencyHeartbeatSync() {
            logger.trace { "Scheduling next Stream Concurrency Heartbeat" }
            // The delayed empty message comes back to handleMessage, which schedules the next one,
            // making a self-sustaining loop that runs until the looper quits.
            sendEmptyMessageDelayed(0, streamConcurrencySyncIntervalMs)
        }
    }

    /**
     * stops stream concurrency heart beat sync
     */
    private fun stopStreamConcurrencyHeartbeatSync() {
        logger.trace { "Stopping Stream Concurrency Heartbeat" }
        // Quitting the thread's looper drops the pending delayed message, which ends the heartbeat
        // loop.
        streamConcurrencyHeartbeatSyncHandlerThread?.let { handlerThread ->
            if (handlerThread.isAlive)
                handlerThread.quit()
        }
        // The references are cleared and the flag reset so that the next STARTED builds a fresh
        // thread and handler.
        streamConcurrencyHeartbeatSyncHandlerThread = null
        streamConcurrencyHeartbeatSyncHandler = null
        isStreamConcurrencyHeartbeatSyncStarted = false
    }
}
