/*
 * Drives a live overflow stream through a small state machine, using the player's current epoch
 * time in milliseconds. The stream's overflowMode selects the step. In PRE_EVENT it waits for the
 * start time, in EVENT for the end time, and in POST_EVENT for the end time plus a configured
 * post-slate period. When a deadline is reached, the mode on the shared LiveStreamData is moved
 * forward in place and the finalizer receives the matching event ID. Until then only the remaining
 * time is logged. Repeated calls with advancing time walk PRE_EVENT, EVENT, POST_EVENT and then
 * null, at most one step per call.
 */
package com.ixletor.vstb7.heartbeat.internal.live.event.overflow

import com.ixletor.vstb7.heartbeat.internal.live.model.LiveStreamData
import com.ixletor.vstb7.heartbeat.internal.model.LiveEventFinalizerID
import com.ixletor.vstb7.heartbeat.model.HeartbeatConfiguration
import com.ixletor.vstb7.heartbeat.model.OverflowMode
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.util.epochTimeToIso8601UTCDate
import java.util.concurrent.TimeUnit

internal class OverflowEventHandler {
    companion object {
        @JvmStatic
        fun handleEvent(
            playerCurrentEpochTimeMs: Long,
            streamData: LiveStreamData,
            heartbeatConfiguration: HeartbeatConfiguration,
            logger: Logger,
            eventFinalizer: (LiveEventFinalizerID) -> Unit
        ) {
            // A null mode, or any mode not listed here, matches the no-op branch. Once the post
            // slate has finished, further calls do nothing.
            when (streamData.overflowMode) {
                OverflowMode.PRE_EVENT ->
                    handleLiveOverflowEventStart(
                        playerCurrentEpochTimeMs,
                        streamData,
                        logger,
                        eventFinalizer
                    )
                OverflowMode.EVENT ->
                    handleLiveOverflowEventEnd(
                        playerCurrentEpochTimeMs,
                        streamData,
                        logger,
                        eventFinalizer
                    )
                OverflowMode.POST_EVENT ->
                    handlePostSlateEnd(
                        playerCurrentEpochTimeMs,
                        streamData,
                        heartbeatConfiguration,
                        logger,
                        eventFinalizer
                    )
                else -> {
                    // no-op
                }
            }
        }

        /**
         * Returns true only when both the start and end pairs exist and have a non-blank first
         * element. Both checks run and trace on their own, so a stream missing both times logs
         * twice. After this passes, callers read each pair's second element, the epoch
         * milliseconds, as non-null.
         */
        private fun assertValidStreamData(
            streamData: LiveStreamData,
            logger: Logger
        ): Boolean {
            val isStartTimeValid = streamData.streamStartTime?.first.isNullOrBlank().not()
            if (isStartTimeValid.not()) {
                logger.trace { "OverflowEventHandler: assertion failed - invalid stream start time" }
            }

            val isEndTimeValid = streamData.streamEndTime?.first.isNullOrBlank().not()
            if (isEndTimeValid.not()) {
                logger.trace { "OverflowEventHandler: assertion failed - invalid stream end time" }
            }

            return isStartTimeValid && isEndTimeValid
        }

        /**
         * The shared check also demands a valid end time here. A stream without an end time
         * therefore stays in PRE_EVENT and never sends the start event.
         */
        private fun handleLiveOverflowEventStart(
            playerCurrentEpochTimeMs: Long,
            streamData: LiveStreamData,
            logger: Logger,
            eventFinalizer: (LiveEventFinalizerID) -> Unit
        ) {
            if (assertValidStreamData(streamData, logger)) {
                val streamStartTime = streamData.streamStartTime!!.second!!

                // The comparison is inclusive, so reaching the exact start time counts. The mode
                // is switched to EVENT before the finalizer is called, so the next call waits for
                // the end time.
                if (playerCurrentEpochTimeMs >= streamStartTime) {
                    logger.trace { "Start time of live overflow event reached. Sending LIVE_EVENT_START with action START_PLAYBACK." }
                    streamData.overflowMode = OverflowMode.EVENT
                    eventFinalizer(LiveEventFinalizerID.EVENT_START_ACTION_START_PLAYBACK)
                } else {
                    val eventStartTime = epochTimeToIso8601UTCDate(streamStartTime)
                    val remainingEventDuration =
                        TimeUnit.MILLISECONDS.toSeconds(streamStartTime - playerCurrentEpochTimeMs)

                    logger.info { "Overflow event will start in $remainingEventDuration at $eventStartTime" }
                }
            }
        }

        private fun handleLiveOverflowEventEnd(
            playerCurrentEpochTimeMs: Long,
            streamData: LiveStreamData,
            logger: Logger,
            eventFinalizer: (LiveEventFinalizerID) -> Unit
        ) {
            if (assertValidStreamData(streamData, logger)) {
                val streamEndTime = streamData.streamEndTime!!.second!!

                // Reaching the end time moves the stream to POST_EVENT, so the next call starts
                // timing the post slate instead of sending the end event again.
                if (playerCurrentEpochTimeMs >= streamEndTime) {
                    logger.trace { "End time of live overflow event reached. Sending LIVE_EVENT_END with action STOP_PLAYBACK." }
                    streamData.overflowMode = OverflowMode.POST_EVENT
                    eventFinalizer(LiveEventFinalizerID.EVENT_END_ACTION_STOP_PLAYBACK)
                } else {
                    val eventEndTime = epochTimeToIso8601UTCDate(streamEndTime)
                    val remainingEventDuration =
                        TimeUnit.MILLISECONDS.toSeconds(streamEndTime - playerCurrentEpochTimeMs)

                    logger.info { "Overflow event will end in $remainingEventDuration at $eventEndTime" }
                }

            }
        }

        private fun handlePostSlateEnd(
            playerCurrentEpochTimeMs: Long,
            streamData: LiveStreamData,
            heartbeatConfiguration: HeartbeatConfiguration,
            logger: Logger,
            eventFinalizer: (LiveEventFinalizerID) -> Unit
        ) {
            if (assertValidStreamData(streamData, logger)) {
                val streamEndTime = streamData.streamEndTime!!.second!!
                // The slate lasts showPostEventSlateTimeMs past the stream end. With the end at
                // 1,000,000 ms and a 30,000 ms slate, this branch fires once the player time
                // reaches 1,030,000 ms.
                val postSlateEndTimeMs = streamEndTime + heartbeatConfiguration.showPostEventSlateTimeMs

                if (playerCurrentEpochTimeMs >= postSlateEndTimeMs) {
                    // The configuration flag picks the ID. When it is set the finalizer gets
                    // OVERFLOW_EVENT_END_ACTION_NONE, otherwise
                    // OVERFLOW_EVENT_END_ACTION_STOP_PLAYBACK.
                    if (heartbeatConfiguration.stopPlayerOnStreamTimelineEvent) {
                        logger.trace { "End time of post slate reached. Sending OVERFLOW_EVENT_END and stopping playback." }
                        eventFinalizer(LiveEventFinalizerID.OVERFLOW_EVENT_END_ACTION_NONE)
                    } else {
                        logger.trace { "End time of post slate reached. Sending OVERFLOW_EVENT_END with action STOP_PLAYBACK.." }
                        eventFinalizer(LiveEventFinalizerID.OVERFLOW_EVENT_END_ACTION_STOP_PLAYBACK)
                    }

                    // Clearing the mode ends the sequence. Later calls reach the no-op branch and
                    // the finalizer is not called again for this stream.
                    streamData.overflowMode = null
                } else {
                    val eventEndTime = epochTimeToIso8601UTCDate(postSlateEndTimeMs)
                    val remainingEventDuration =
                        TimeUnit.MILLISECONDS.toSeconds(postSlateEndTimeMs - playerCurrentEpochTimeMs)

                    logger.info { "Post slate will end in $remainingEventDuration at $eventEndTime" }
                }
            }
        }
    }
}
