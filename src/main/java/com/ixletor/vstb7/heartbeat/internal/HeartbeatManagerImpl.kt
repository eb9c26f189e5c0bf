/*
 * Ties periodic heartbeat polling and stream-concurrency record bookkeeping to the lifecycle of a
 * composable player. The init block registers three player steps and a listener. The pre-load step
 * inserts a stream record. The state-change step starts polling on STARTED, stops it on PAUSED,
 * IDLE or STOPPING, and queues or issues record insert and delete calls. The heartbeat step checks
 * live timeline boundaries and drains one queued concurrency call. Polling runs on a dedicated
 * HandlerThread whose handler posts delayed messages, and each message launches a sync coroutine
 * in a scope that stopHeartbeatSync cancels and the scope getter rebuilds. Heartbeat responses
 * rewrite the shared liveStreamData and live360DegreeStreamData objects, which the timeline
 * handlers read on later heartbeat steps.
 */
package com.ixletor.vstb7.heartbeat.internal

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.heartbeat.HeartbeatFactory
import com.ixletor.vstb7.heartbeat.HeartbeatManager
import com.ixletor.vstb7.heartbeat.HeartbeatService
import com.ixletor.vstb7.heartbeat.StreamConcurrencyService
import com.ixletor.vstb7.heartbeat.internal.action.BlackoutActionHandler
import com.ixletor.vstb7.heartbeat.internal.action.HeartbeatActionHandler
import com.ixletor.vstb7.heartbeat.internal.live.event.overflow.OverflowEventHandler
import com.ixletor.vstb7.heartbeat.internal.live.event.regular.RegularEventHandler
import com.ixletor.vstb7.heartbeat.internal.live.model.Live360DegreeStreamData
import com.ixletor.vstb7.heartbeat.internal.live.model.LiveStreamData
import com.ixletor.vstb7.heartbeat.internal.live.programswitch.LiveProgramSwitchHandler
import com.ixletor.vstb7.heartbeat.internal.live.threesixtydegree.Live360DegreeStreamHandler
import com.ixletor.vstb7.heartbeat.internal.model.LiveEventFinalizerID.EVENT_END_ACTION_NONE
import com.ixletor.vstb7.heartbeat.internal.model.LiveEventFinalizerID.EVENT_END_ACTION_STOP_PLAYBACK
import com.ixletor.vstb7.heartbeat.internal.model.LiveEventFinalizerID.EVENT_START_ACTION_START_PLAYBACK
import com.ixletor.vstb7.heartbeat.internal.model.LiveEventFinalizerID.OVERFLOW_EVENT_END_ACTION_NONE
import com.ixletor.vstb7.heartbeat.internal.model.LiveEventFinalizerID.OVERFLOW_EVENT_END_ACTION_STOP_PLAYBACK
import com.ixletor.vstb7.heartbeat.internal.model.LiveEventFinalizerID.PROGRAM_END_ACTION_NONE
import com.ixletor.vstb7.heartbeat.internal.model.LiveEventFinalizerID.PROGRAM_END_ACTION_START_PLAYBACK
import com.ixletor.vstb7.heartbeat.model.HeartbeatResponse
import com.ixletor.vstb7.player.ComposablePlayer
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.event.Action.NONE
import com.ixletor.vstb7.player.event.Action.START_PLAYBACK
import com.ixletor.vstb7.player.event.Action.STOP_PLAYBACK
import com.ixletor.vstb7.player.event.StreamTimelineEvent.LIVE_360_AVAILABLE
import com.ixletor.vstb7.player.event.StreamTimelineEvent.LIVE_360_UNAVAILABLE
import com.ixletor.vstb7.player.event.StreamTimelineEvent.LIVE_EVENT_END
import com.ixletor.vstb7.player.event.StreamTimelineEvent.LIVE_EVENT_START
import com.ixletor.vstb7.player.event.StreamTimelineEvent.LIVE_PROGRAM_END
import com.ixletor.vstb7.player.event.StreamTimelineEvent.OVERFLOW_EVENT_END
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.util.iso8601UTCDateToEpochTime
import java.lang.ref.WeakReference
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * liveStreamData and live360DegreeStreamData are mutated in place, both by sanitization in init
 * and by every heartbeat response. Any caller holding those objects sees the rewritten time pairs.
 * heartbeatToken is a var so that responses and updateHeartbeatToken can replace it.
 */
internal class HeartbeatManagerImpl(
    internal val context: HeartbeatManagerContext,
    override var heartbeatToken: String,
    override val player: ComposablePlayer,
    private val liveStreamData: LiveStreamData,
    private val live360DegreeStreamData: Live360DegreeStreamData
) : HeartbeatManager {
    /**
     * When true, deleteStreamRecordOnPlaybackInactive does nothing at all, so the record stays and
     * isStreamConcurrencyDeletedRecordNext is never cleared by a delete.
     */
    override var multiStreamMode: Boolean = context.heartbeatConfiguration.multiStreamMode
    /**
     * A null configuration value counts as false. The value only matters when there is no
     * primaryContentId, where it picks between putStream(deviceId) and putStream(deviceId,
     * contentId).
     */
    private val trackViewersCount = context.heartbeatConfiguration.trackViewersCount ?: false

    // - Coroutines
    private var internalCoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Every read checks isActive. After stopHeartbeatSync cancels the scope, the next access
     * builds a fresh SupervisorJob scope, so launches made after a stop still run. The
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    private val coroutineScope: CoroutineScope
        get() {
            // Recreate the scope once it has been cancelled
            if (!internalCoroutineScope.isActive) {
                internalCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            }
            return internalCoroutineScope
        }
    /**
     * Serializes startHeartbeatSync calls made from the state-change step.
     */
    private val mutex = Mutex()

    // - Heartbeat Service related vars
    internal class HeartbeatSyncHandler(
        looper: Looper,
        player: Player,
        internal val heartbeatManager: HeartbeatManagerImpl
    ) : Handler(looper) {
        // Held weakly so that the handler, which lives on the background looper, does not keep the
        // player reachable. Once the player is collected, sync does nothing and schedules nothing.
        private val playerRef = WeakReference(player)
        // Compared with heartbeatMaxAllowedFailures in handleHeartbeatFailure. Each
        // startHeartbeatSync builds a new handler, so this count starts again at 0 after every
        // restart.
        internal var numberOfHeartbeatFailures = 0

        // Every message triggers a sync whatever its what code. scheduleHeartbeatSync only ever
        // posts what = 0.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // handle heartbeat
            sync()
        }

        // The sync runs on the manager's coroutine scope, which uses Dispatchers.Default, not on
        // the handler thread; the handler only provides the timing.
        private fun sync() {
            val playerRef = this.playerRef.get()
            playerRef?.apply {
                heartbeatManager.coroutineScope.launch {
                    // The next sync is queued only after the response arrives, so syncs never
                    // overlap; a null heartbeatService schedules nothing, so polling ends until
                    // startHeartbeatSync runs again.
                    syncHeartbeat(playerRef, this@HeartbeatSyncHandler, this@apply)
                }
            }
        }

        fun scheduleHeartbeatSync() {
            heartbeatManager.context.logger.trace {
                "Scheduling heartbeat sync"
            }

            // The first sync also waits a full interval. For example, with heartbeatSyncIntervalMs
            // = 30000, the first request goes out 30 s after startHeartbeatSync, not immediately.
            sendEmptyMessageDelayed(
                0,
                heartbeatManager.context.heartbeatConfiguration.heartbeatSyncIntervalMs
            )
        }

        // The heartbeat action and the blackout action are checked independently, so one response
        // can trigger both.
        internal fun handleHeartbeatResponseAction(
            response: HeartbeatResponse,
            player: Player
        ) {
            // - Handle heart beat action if present
            response.heartbeatAction?.apply {
                // When the callback runs, polling always stops, but the player is aborted only
                // when the callback carries a non-null error.
                HeartbeatActionHandler.handleAction(this, heartbeatManager.context.logger) { error ->
                    // Stop heartbeat polling
                    heartbeatManager.stopHeartbeatSync()
                    // Abort the player
                    error?.let { player.abort(it) }
                }
            }

            // - Handle blackout action if present
            response.blackoutAction?.apply {
                // The blackout URL and a BlackoutResponseHandler bound to the player and this
                // handler are passed along, and the blackout handler decides what happens next.
                BlackoutActionHandler.handleAction(
                    this,
                    response.blackoutUrl,
                    heartbeatManager.context.logger,
                    BlackoutResponseHandler(player, this@HeartbeatSyncHandler)
                )
            }
        }

        // Exactly one of two outcomes follows a failure: stop and abort, or reschedule one more
        // sync.
        internal fun handleHeartbeatFailure(error: Error, player: Player) {
            // For this error code the session is aborted without rescheduling a heart beat sync
            val shouldAbort = error.errorCode == 131334
            heartbeatManager.context.logger.trace {
                "Heartbeat failure, should abort: $shouldAbort"
            }

            // If we reached our max allowed heartbeat failures, then stop heart beat sync.
            val allowedFailuresLimitReached =
                numberOfHeartbeatFailures >= heartbeatManager.context.heartbeatConfiguration.heartbeatMaxAllowedFailures

            heartbeatManager.context.logger.trace {
                "Heartbeat failure, allowed failures limit reached: $allowedFailuresLimitReached"
            }

            // The limit check uses >=. With heartbeatMaxAllowedFailures = 3, a count of 2
            // reschedules, while a count of 3 stops polling and aborts with the same error.
            if (shouldAbort || allowedFailuresLimitReached) {
                heartbeatManager.context.logger.trace {
                    "Stopping heartbeat sync and aborting playback"
                }
                // Stopping first quits the looper and cancels the scope, so nothing started by
                // this failure can queue another sync before the abort.
                heartbeatManager.stopHeartbeatSync()

                // Abort the player
                player.abort(error)
            } else {
                heartbeatManager.context.logger.trace {
                    "Rescheduling heartbeat sync"
                }
                // The retry waits a full sync interval rather than running at once.
                scheduleHeartbeatSync()
            }
        }

        // Only fields present in the response overwrite state, and null fields keep their previous
        // values. Each time is stored as the raw string paired with its epoch value from
        // iso8601UTCDateToEpochTime.
        internal fun updateHeartbeatManagerState(heartbeatResponse: HeartbeatResponse) {
            // - For handling live stream timeline state
            heartbeatResponse.liveStartTime?.apply {
                heartbeatManager.liveStreamData.streamStartTime =
                    this to iso8601UTCDateToEpochTime(this)
            }
            heartbeatResponse.liveEndTime?.apply {
                heartbeatManager.liveStreamData.streamEndTime =
                    this to iso8601UTCDateToEpochTime(this)
            }
            heartbeatResponse.programStartTime?.apply {
                heartbeatManager.liveStreamData.programStartTime =
                    this to iso8601UTCDateToEpochTime(this)
            }
            heartbeatResponse.programEndTime?.apply {
                heartbeatManager.liveStreamData.programEndTime =
                    this to iso8601UTCDateToEpochTime(this)
            }

            // The non-null assertions below depend on assertValidProgramData having accepted both
            // program pairs. If that check admits a null string or epoch, they throw.
            heartbeatManager.liveProgramSwitchHandler?.apply {
                if (assertValidProgramData(heartbeatManager.liveStreamData)) {
                    maybeAddToProgramTimeBoundaryHistory(
                        heartbeatManager.liveStreamData.programStartTime!!.second!! to
                            heartbeatManager.liveStreamData.programEndTime!!.second!!
                    )
                }
            }

            // The token is replaced only when the response carries one.
            heartbeatResponse.heartbeatToken?.apply {
                heartbeatManager.heartbeatToken = this
            }

            // - For handling 360 stream timeline state
            heartbeatResponse.live360StartTime?.apply {
                heartbeatManager.live360DegreeStreamData.streamStartTime =
                    this to iso8601UTCDateToEpochTime(this)
            }
            heartbeatResponse.live360EndTime?.apply {
                heartbeatManager.live360DegreeStreamData.streamEndTime =
                    this to iso8601UTCDateToEpochTime(this)
            }
        }
    }

    /**
     * Variable that keeps track of the [HeartbeatSyncHandler] to sync heartbeats.
     */
    private var heartbeatSyncHandler: HeartbeatSyncHandler? = null

    /**
     * Thread capable of managing the lifecycle of consecutive heart beat syncs
     */
    private var heartbeatSyncHandlerThread: HandlerThread? = null

    /**
     * Built once per manager from context values. Because it is a nullable var, it can be swapped
     * or cleared from outside through the HeartbeatManager property.
     */
    override var heartbeatService: HeartbeatService? = HeartbeatFactory.createHeartbeatService(
        context.contentId,
        context.deviceId,
        context.heartbeatConfiguration.heartbeatEndPointURL,
        context.platformAuthorizer,
        headers = context.headers,
        catalogType = context.catalogType,
        primaryContentId = context.primaryContentId
    )

    /**
     * Each call creates a new HandlerThread at background priority and a new handler, which also
     * resets the failure count.
     */
    private fun startHeartbeatSync(player: Player) {
        // - Construct a handler thread with a generic handler
        heartbeatSyncHandlerThread =
            HandlerThread(
                HeartbeatManagerImpl::class.java.simpleName,
                Process.THREAD_PRIORITY_BACKGROUND
            ).apply {
                // start() must run before looper is read: HandlerThread.getLooper returns null for
                // a thread that is not alive, and it waits for the looper only once the thread has
                // started.
                start()
                // The stored reference is what stopHeartbeatSync clears. The first sync fires one
                // interval after this point.
                heartbeatSyncHandler = HeartbeatSyncHandler(looper, player, this@HeartbeatManagerImpl).apply {
                    // Start heart beating
                    scheduleHeartbeatSync()
                }
            }

        context.logger.trace {
            "Heartbeat sync started"
        }
    }

    internal fun stopHeartbeatSync() {
        context.logger.trace {
            "Stopping heartbeat sync"
        }

        // Launch any stream concurrency calls still waiting on the queue
        maybeFlushRemainingStreamConcurrencyCalls()

        // Properly stop the thread that manages the heart beating
        heartbeatSyncHandlerThread?.takeIf { it.isAlive }?.apply {
            // Looper.quit drops every pending message, including a delayed next sync, so no
            // further sync starts from this thread.
            quit()
        }
        heartbeatSyncHandlerThread = null
        heartbeatSyncHandler = null

        // Cancels coroutines already running in the scope, such as an in-flight sync. The next
        // read of coroutineScope creates a new scope.
        coroutineScope.cancel()
    }

    // - Stream Concurrency related vars
    override var streamConcurrencyService: StreamConcurrencyService? =
        context.heartbeatConfiguration.streamConcurrencyEndPointURL?.let {
            HeartbeatFactory.createStreamConcurrencyService(
                it, context.platformAuthorizer
            )
        }

    /**
     * Each assignment sets isPlaybackStateChanged to whether the value differs from the last one.
     * For example, STARTED followed by STARTED yields false, so the state-change step does nothing
     * the second time.
     */
    private var playbackStateChangeObserver: PlaybackState
            by Delegates.observable(PlaybackState.IDLE) { _, oldValue, newValue ->
                isPlaybackStateChanged = oldValue != newValue
            }

    /**
     * Set to true after a successful insert and cleared after a non-failure delete. STARTED with
     * false queues an insert, PAUSED with true queues a delete, and IDLE/STOPPING or stream end
     * with true delete at once.
     */
    internal var isStreamConcurrencyDeletedRecordNext = false

    /**
     * Pending insert and delete calls waiting to run. Every access in this class locks on the
     * deque itself, because the player steps and stopHeartbeatSync can touch it from different
     * threads.
     */
    private val streamConcurrencyCallProcessor = ArrayDeque<suspend () -> Unit>()

    /**
     * With no streamConcurrencyService, nothing is inserted and the flag stays as it was.
     */
    internal suspend fun insertStreamRecordOnPlaybackActive() {
        streamConcurrencyService?.apply {
            withContext(coroutineScope.coroutineContext) {
                insertStreamRecord(this@apply)
            }
        }
    }

    /**
     * In multiStreamMode this returns without deleting. Otherwise only a non-failure result clears
     * the flag, and a failure leaves it true so the next PAUSED queues the delete again.
     */
    internal suspend fun deleteStreamRecordOnPlaybackInactive() {
        if (!multiStreamMode) {
            streamConcurrencyService?.apply {
                withContext(coroutineScope.coroutineContext) {
                    deleteStreamRecord(this@apply)
                        .collect { result ->
                            if (result !is Result.Failure) {
                                // Delete call succeeded, clear the flag
                                isStreamConcurrencyDeletedRecordNext = false
                            }
                        }
                }
            }
        }
    }

    /**
     * Picks the putStream form. With a primaryContentId, the four-argument call with catalogType
     * is used. With none and trackViewersCount false, only deviceId is sent. With none and
     * trackViewersCount true, deviceId and contentId are sent. The result is returned to the
     * caller after the side effects below.
     */
    internal suspend fun insertStreamRecord(service: StreamConcurrencyService) =
        (context.primaryContentId?.let { primaryContentId ->
            service.putStream(
                context.deviceId, context.contentId, context.catalogType, primaryContentId
            )
        } ?: if (!trackViewersCount) {
            service.putStream(context.deviceId)
        } else { // trackViewersCount is true and no record was inserted for a primaryContentId
            service.putStream(context.deviceId, context.contentId)
        }).also { result ->
            if (result is Result.Failure) {
                context.logger.trace {
                    "Failed to insert stream record: $result"
                }
                // A failed insert aborts the player with code 524 and leaves the flag unchanged.
                // If the flag was false, the next STARTED queues another insert.
                player.abort(
                    Error.create(
                        524,
                        "Aborted player load because of failure when inserting stream " +
                                "record for ${context.deviceId}"
                    )
                )
            } else {
                context.logger.trace {
                    "Inserted stream record for content ${context.contentId}"
                }
                // Marks that a record now exists, so the next inactive state deletes it.
                isStreamConcurrencyDeletedRecordNext = true
            }
        }

    /**
     * A cold flow that emits one result. deleteStream is not called until the flow is collected,
     * as deleteStreamRecordOnPlaybackInactive does.
     */
    private fun deleteStreamRecord(streamConcurrencyService: StreamConcurrencyService): Flow<Result<Unit, Error>> =
        flow {
            emit(
                withContext(coroutineScope.coroutineContext) {
                    streamConcurrencyService.deleteStream(context.deviceId)
                }
            )
        }.flowOn(Dispatchers.Default)

    // - Handling for composable player
    // - Pre load step is the first step in the composable player that gets called, therefore, we use this to insert stream records with the stream concurrency APIs.
    private val preLoadStep: suspend () -> Unit = {
        coroutineScope.launch {
            // Launched rather than awaited, so the pre-load step returns before the insert
            // completes. A failed insert aborts the player later, from inside insertStreamRecord.
            insertStreamRecordOnPlaybackActive()
        }
    }

    // - Player state change step so we can observe state changes for playing, paused etc.
    private val playerStateChangeStep: suspend () -> Unit = {
        playbackStateChangeObserver = player.playbackState

        if (isPlaybackStateChanged) {
            // Reached only when the state actually changed since the previous step. States other
            // than the four handled below are ignored.
            when (player.playbackState) {
                PlaybackState.STARTED -> {
                    if (!isStreamConcurrencyDeletedRecordNext) {
                        // If the last delete state was not success,
                        // we will put the insertion call back to the front of the queue so
                        // that when heartbeat is started this insertion call will be retried
                        synchronized(streamConcurrencyCallProcessor) { streamConcurrencyCallProcessor.addFirst(this::insertStreamRecordOnPlaybackActive) }
                    }

                    // Start/resume heart beating if it has not started yet
                    if (!isHeartbeatSyncStarted()) {
                        // Polling starts only when no live handler thread exists. Repeated STARTED
                        // transitions after a PAUSED therefore restart it with a fresh thread and
                        // handler.
                        mutex.withLock {
                            startHeartbeatSync(player = player)
                        }
                    }
                }

                PlaybackState.PAUSED -> {
                    if (isStreamConcurrencyDeletedRecordNext) {
                        // If the last insert state was not success,
                        // we will put the deletion call back to the front of the queue so
                        // that when heartbeat is started again this deletion call will be retried
                        synchronized(streamConcurrencyCallProcessor) { streamConcurrencyCallProcessor.addFirst(this::deleteStreamRecordOnPlaybackInactive) }
                    }

                    // Pause heart beating if it has not paused
                    stopHeartbeatSync()

                    context.logger.trace {
                        "Heartbeat sync paused for content ${context.contentId}"
                    }
                }

                // Unlike PAUSED, the delete here is awaited inline before polling stops, so the
                // state-change step suspends until the delete finishes.
                PlaybackState.IDLE, PlaybackState.STOPPING -> {
                    if (isStreamConcurrencyDeletedRecordNext) {
                        deleteStreamRecordOnPlaybackInactive()
                    }

                    // Stop heart beating if it has not yet stopped
                    stopHeartbeatSync()

                    // Clear state on live program switch handler
                    liveProgramSwitchHandler?.clearState()

                    context.logger.trace {
                        "Heartbeat sync stopped for content ${context.contentId}"
                    }
                }

                else -> Unit
            }
        }
    }
    /**
     * Written by the playbackStateChangeObserver delegate and read right after each assignment in
     * the state-change step.
     */
    internal var isPlaybackStateChanged = false
    /**
     * Each heartbeat step runs at most one queued concurrency call, so a backlog drains one call
     * per step in front-to-back order.
     */
    private val heartbeatStep: suspend () -> Unit = {
        // Checking for any stream timeline events
        checkForStreamTimelineEvents()

        // Invoke any stream concurrency calls on the queue
        processStreamConcurrencyCalls()
    }

    private val internalPlayerListener = object : Player.Listener {
        // Polling stops first, and only then is the record deleted, when one is believed to exist.
        override fun onStreamEnded() {
            context.logger.trace {
                "Stream ended"
            }

            // Stop heartbeats on stream end
            stopHeartbeatSync()

            // DeleteStream onStreamEnded
            if (isStreamConcurrencyDeletedRecordNext) {
                // The listener callback cannot suspend, so the delete is launched, on the fresh
                // scope after stopHeartbeatSync has cancelled the old one.
                coroutineScope.launch {
                    deleteStreamRecordOnPlaybackInactive()
                }
            }
        }
    }

    // - Heartbeats for 360-degree streams
    private var live360DegreeStreamHandler: Live360DegreeStreamHandler? = null

    // - Heartbeats for live-program and overflow events
    private var liveProgramSwitchHandler: LiveProgramSwitchHandler? = null

    /**
     * Sanitization runs before the handlers are built, so the 360 validity check and
     * LiveProgramSwitchHandler see recomputed epoch values. The player hooks are registered last,
     * after all state is ready.
     */
    init {
        context.logger.trace {
            "HeartbeatManagerImpl initialized"
        }

        // - State sanitization
        sanitizeHeartbeatManagerState()

        // The 360 handler exists only if the initial 360 data passes validation. If it does not,
        // no 360 availability events are ever sent for this manager.
        if (Live360DegreeStreamHandler.assertValid360DegreeStreamData(live360DegreeStreamData, context.logger)) {
            live360DegreeStreamHandler = Live360DegreeStreamHandler()
        }

        // Always created, unlike the 360 handler.
        liveProgramSwitchHandler = LiveProgramSwitchHandler(
            liveStreamData,
            context.logger
        )

        // - Player hooks
        player.addPreLoadStep { preLoadStep() }
        // Each step is wrapped in a lambda that calls the stored suspend property.
        player.addStateChangeStep { playerStateChangeStep() }
        player.addHeartBeatStep { heartbeatStep() }
        player.addListener(internalPlayerListener)
    }

    /**
     * Has the same effect as assigning the heartbeatToken property directly.
     */
    override fun updateHeartbeatToken(heartbeatToken: String) {
        this.heartbeatToken = heartbeatToken
    }

    /**
     * For each time pair whose string is non-blank, the epoch value is recomputed from the string,
     * replacing whatever epoch came in. A pair with a null or blank string keeps its existing
     * epoch, and a null pair stays null.
     */
    private fun sanitizeHeartbeatManagerState() {
        // - 360 degree heart beat sanitization
        live360DegreeStreamData.streamStartTime?.apply {
            if (first?.isNotBlank() == true) {
                live360DegreeStreamData.streamStartTime =
                    first!! to iso8601UTCDateToEpochTime(first!!)
            }
        }
        live360DegreeStreamData.streamEndTime?.apply {
            if (first?.isNotBlank() == true) {
                live360DegreeStreamData.streamEndTime =
                    first!! to iso8601UTCDateToEpochTime(first!!)
            }
        }

        // - live heart beat sanitization
        liveStreamData.streamStartTime?.apply {
            if (first?.isNotBlank() == true) {
                liveStreamData.streamStartTime =
                    first!! to iso8601UTCDateToEpochTime(first!!)
            }
        }
        liveStreamData.streamEndTime?.apply {
            if (first?.isNotBlank() == true) {
                liveStreamData.streamEndTime =
                    first!! to iso8601UTCDateToEpochTime(first!!)
            }
        }
        liveStreamData.programStartTime?.apply {
            if (first?.isNotBlank() == true) {
                liveStreamData.programStartTime =
                    first!! to iso8601UTCDateToEpochTime(first!!)
            }
        }
        liveStreamData.programEndTime?.apply {
            if (first?.isNotBlank() == true) {
                liveStreamData.programEndTime =
                    first!! to iso8601UTCDateToEpochTime(first!!)
            }
        }
    }

    /**
     * False when no thread was started or after stopHeartbeatSync has cleared the reference;
     * otherwise it reflects whether the thread is still alive.
     */
    private fun isHeartbeatSyncStarted(): Boolean = heartbeatSyncHandlerThread?.isAlive ?: false

    /**
     * Runs only for live playback. The 360 check runs on every step. The event type then selects
     * the handler: null means channel program switching, "overflow" and "regular" have their own
     * handlers, and any other string is ignored.
     */
    private fun checkForStreamTimelineEvents() {
        if (player.isLive) {
            handle360DegreeStream()
            when (liveStreamData.eventType) {
                null -> handleChannelProgramEnd()
                "overflow" -> handleOverflowLiveEvent()
                "regular" -> handleRegularLiveEvent()
            }
        }
    }

    /**
     * Removes one call under the lock and launches it outside the lock. The call is not awaited,
     * so the heartbeat step never suspends on a concurrency request.
     */
    private fun processStreamConcurrencyCalls() {
        synchronized(streamConcurrencyCallProcessor) { streamConcurrencyCallProcessor.removeFirstOrNull() }?.apply {
            coroutineScope.launch {
                this@apply.invoke()
            }
        }
    }

    /**
     * Empties the deque front to back through the iterator, launching each call without awaiting
     * it. The trace is logged even when the deque was already empty.
     */
    private fun maybeFlushRemainingStreamConcurrencyCalls() = synchronized(streamConcurrencyCallProcessor) {
        if (streamConcurrencyCallProcessor.isNotEmpty()) {
            val iterator = streamConcurrencyCallProcessor.listIterator()

            while (iterator.hasNext()) {
                val call = iterator.next()
                iterator.remove()
                coroutineScope.launch {
                    call()
                }
            }
        }
        context.logger.trace {
            "Flushed remaining stream concurrency calls"
        }
    }

    /**
     * Two finalizer IDs are acted on. With EVENT_END_ACTION_NONE, the player is stopped before the
     * event is sent. With EVENT_END_ACTION_STOP_PLAYBACK, only the event is sent. Any other ID is
     * ignored.
     */
    private fun handleRegularLiveEvent() {
        RegularEventHandler.handleEvent(
            playerCurrentEpochTimeMs = player.currentEpochTimeMs,
            streamData = liveStreamData,
            heartbeatConfiguration = context.heartbeatConfiguration,
            logger = context.logger
        ) {
            when (it) {
                EVENT_END_ACTION_STOP_PLAYBACK -> {
                    player.send(LIVE_EVENT_END, STOP_PLAYBACK)
                }
                EVENT_END_ACTION_NONE -> {
                    player.stop()
                    player.send(LIVE_EVENT_END, NONE)
                }
                else -> Unit
            }
        }
    }

    /**
     * Handles four finalizer IDs. Only OVERFLOW_EVENT_END_ACTION_NONE stops the player itself, and
     * it does so before sending the event. The others just send their event with the matching
     * action.
     */
    private fun handleOverflowLiveEvent() {
        OverflowEventHandler.handleEvent(
            playerCurrentEpochTimeMs = player.currentEpochTimeMs,
            streamData = liveStreamData,
            heartbeatConfiguration = context.heartbeatConfiguration,
            logger = context.logger
        ) {
            when (it) {
                EVENT_START_ACTION_START_PLAYBACK -> {
                    player.send(LIVE_EVENT_START, START_PLAYBACK)
                }
                EVENT_END_ACTION_STOP_PLAYBACK -> {
                    player.send(LIVE_EVENT_END, STOP_PLAYBACK)
                }
                OVERFLOW_EVENT_END_ACTION_NONE -> {
                    player.stop()
                    player.send(OVERFLOW_EVENT_END, NONE)
                }
                OVERFLOW_EVENT_END_ACTION_STOP_PLAYBACK -> {
                    player.send(OVERFLOW_EVENT_END, STOP_PLAYBACK)
                }

                else -> Unit
            }
        }
    }

    /**
     * shouldStopPlayer is applied independently of the finalizer ID, and the stop always happens
     * before any LIVE_PROGRAM_END event is sent.
     */
    private fun handleChannelProgramEnd() {
        // Invoke appropriate handler
        liveProgramSwitchHandler?.apply {
            handleProgramSwitch(player.currentEpochTimeMs, liveStreamData) { finalizerID, shouldStopPlayer ->
                if (shouldStopPlayer) {
                    player.stop()
                }

                when (finalizerID) {
                    PROGRAM_END_ACTION_START_PLAYBACK -> {
                        player.send(
                            LIVE_PROGRAM_END,
                            START_PLAYBACK
                        )
                    }
                    PROGRAM_END_ACTION_NONE -> {
                        player.send(
                            LIVE_PROGRAM_END,
                            NONE
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The callback turns availability into LIVE_360_AVAILABLE or LIVE_360_UNAVAILABLE, always sent
     * with action NONE.
     */
    private fun handle360DegreeStream() {
        live360DegreeStreamHandler?.apply {
            handleStream(
                player.currentEpochTimeMs, live360DegreeStreamData, context.logger
            ) { isAvailable ->
                player.send(
                    if (isAvailable) LIVE_360_AVAILABLE else LIVE_360_UNAVAILABLE, NONE
                )
            }
        }
    }
}
