package com.ixletor.vstb7.heartbeat.internal.live.threesixtydegree

import com.ixletor.vstb7.heartbeat.internal.live.model.Live360DegreeStreamData
import com.ixletor.vstb7.logging.Logger
import kotlin.properties.Delegates

internal class Live360DegreeStreamHandler {

    /**
     * Recomputed on every assignment to streamStateObserver, so it is true only for the call whose
     * result differs from the previous one.
     */
    internal var isStreamStateChanged: Boolean = false
    /**
     * Starts at false, so a first call with the stream unavailable reports no change. With start
     * 1000 and end 2000, times 1000 to 1999 are available and 2000 is not.
     */
    private var streamStateObserver: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        isStreamStateChanged = oldValue != newValue
    }

    /**
     * This method helps us track when 360 degrees streams begin and end. It has a callback to the location
     * where the [handleStream] method is called. Determination for stream changes [isStreamStateChanged] is
     * done by this class.
     *
     * @param playerCurrentEpochTimeMs [Long] the current player epoch time in milliseconds
     * @param streamData [Live360DegreeStreamData] stream start and end times
     * @param logger [Logger] used to trace stream state changes
     * @param streamFinalizer [Function1<Boolean, Unit>] pass a boolean representing the current 360 degrees stream
     * state.
     */
    fun handleStream(
        playerCurrentEpochTimeMs: Long,
        streamData: Live360DegreeStreamData,
        logger: Logger,
        streamFinalizer: (Boolean) -> Unit
    ) {
        // 0) Assert
        if (Companion.assertValid360DegreeStreamData(streamData, logger = logger).not()) return

        // The stream is available from its start time (inclusive) until its end time (exclusive)
        streamStateObserver =
            streamData.streamStartTime!!.second!! <= playerCurrentEpochTimeMs && playerCurrentEpochTimeMs < streamData.streamEndTime!!.second!!

        // 1) Check if stream state has changed
        if (isStreamStateChanged) {
            logger.apply {
                trace { "360 Stream availability has changed to: $streamStateObserver" }
            }
            // Invoked only on availability transitions, not on every call.
            streamFinalizer(streamStateObserver) // false - unavailable, true - available
        }
    }

    internal companion object {
        @JvmStatic
        fun assertValid360DegreeStreamData(
            streamData: Live360DegreeStreamData,
            logger: Logger
        ): Boolean {
            // Only the first part of each time pair is checked here. Both checks run before
            // returning, so each failure is traced.
            val resultStreamStartTime = streamData.streamStartTime?.first?.isNotBlank() ?: false
            if (!resultStreamStartTime) {
                logger.trace { "Live360DegreeStreamHandler: assertion failed - invalid stream start time" }
            }

            val resultStreamEndTime = streamData.streamEndTime?.first?.isNotBlank() ?: false
            if (!resultStreamEndTime) {
                logger.trace { "Live360DegreeStreamHandler: assertion failed - invalid stream end time" }
            }

            return resultStreamStartTime && resultStreamEndTime
        }
    }
}
