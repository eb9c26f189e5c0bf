/*
 * Decides what to do with a regular live event on the current tick by comparing the player's epoch
 * time in milliseconds with the stream's end time. handleEvent first validates the end time. At or
 * past the end, it passes one finalizer ID to the caller's callback, chosen by a configuration
 * flag. Before the end, it only logs the time remaining.
 */
package com.ixletor.vstb7.heartbeat.internal.live.event.regular

import com.ixletor.vstb7.heartbeat.internal.live.model.LiveStreamData
import com.ixletor.vstb7.heartbeat.internal.model.LiveEventFinalizerID
import com.ixletor.vstb7.heartbeat.model.HeartbeatConfiguration
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.util.epochTimeToIso8601UTCDate
import java.util.concurrent.TimeUnit

internal class RegularEventHandler {

    companion object {

        /**
         * Passes only when the end-time pair exists and its string part is neither null nor blank.
         * On failure it traces a message, and handleEvent returns without calling the finalizer.
         */
        private fun assertValidStreamData(
            streamData: LiveStreamData,
            logger: Logger
        ): Boolean {
            val streamEndTime = streamData.streamEndTime
            val valid = streamEndTime != null && !streamEndTime.first.isNullOrBlank()
            if (!valid) {
                logger.trace { "RegularEventHandler: assertion failed - invalid stream end time" }
            }
            return valid
        }

        @JvmStatic
        fun handleEvent(
            playerCurrentEpochTimeMs: Long,
            streamData: LiveStreamData,
            heartbeatConfiguration: HeartbeatConfiguration,
            logger: Logger,
            eventFinalizer: (LiveEventFinalizerID) -> Unit
        ) {
            // 1. Assert stream data is in the correct format.
            if (!assertValidStreamData(streamData, logger)) return

            // The epoch half of the pair, in ms. A player time exactly equal to it already counts
            // as ended.
            val eventEndTime = streamData.streamEndTime!!.second!!

            // 2. Determine the nature of the current tick relative to the event's end time.
            if (playerCurrentEpochTimeMs >= eventEndTime) {
                // 3. The event has ended. Determine the configured action.
                if (heartbeatConfiguration.stopPlayerOnStreamTimelineEvent) {
                    logger.trace { "End time of regular live event reached. Sending LIVE_EVENT_END and stopping playback." }

                    // With stopPlayerOnStreamTimelineEvent set, the callback receives
                    // EVENT_END_ACTION_NONE.
                    eventFinalizer(LiveEventFinalizerID.EVENT_END_ACTION_NONE)
                } else {
                    logger.trace { "End time of regular live event reached. Sending LIVE_EVENT_END with action STOP_PLAYBACK." }

                    // With the flag clear, the callback receives EVENT_END_ACTION_STOP_PLAYBACK.
                    eventFinalizer(LiveEventFinalizerID.EVENT_END_ACTION_STOP_PLAYBACK)
                }
            } else {
                // 4. The event is still running. Log the remaining time for debugging.
                val eventEndTimeFormatted = epochTimeToIso8601UTCDate(eventEndTime)

                val remainingDuration = eventEndTime - playerCurrentEpochTimeMs
                // Truncates toward zero, so 1999 ms left logs 1, and anything under 1000 ms logs
                // 0.
                val remainingDurationSeconds = TimeUnit.MILLISECONDS.toSeconds(remainingDuration)

                logger.info { "Regular event will end in $remainingDurationSeconds at $eventEndTimeFormatted" }
            }
        }
    }
}
