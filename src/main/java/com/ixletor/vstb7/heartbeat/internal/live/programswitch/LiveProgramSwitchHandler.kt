package com.ixletor.vstb7.heartbeat.internal.live.programswitch

import com.ixletor.vstb7.heartbeat.internal.live.model.LiveStreamData
import com.ixletor.vstb7.heartbeat.internal.model.LiveEventFinalizerID
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.util.epochTimeToIso8601UTCDate
import java.util.concurrent.TimeUnit

/**
 * Tracks live program boundaries so each program end is reported once while playback runs past it.
 */
internal class LiveProgramSwitchHandler(streamData: LiveStreamData, private val logger: Logger) {
    /**
     * Holds the history of every program start/end time boundary pair.
     *
     * Most recent values are at the ending of the list.
     */
    private val liveProgramTimeBoundariesHistory = ArrayDeque<Pair<Long, Long>>()

    init {
        // History starts empty when program times are invalid, and is filled later through
        // maybeAddToProgramTimeBoundaryHistory.
        if (assertValidProgramData(streamData)) {
            liveProgramTimeBoundariesHistory.addLast(Pair(streamData.programStartTime!!.second!!, streamData.programEndTime!!.second!!))
        }
    }

    private fun assertValidStreamData(streamData: LiveStreamData): Boolean {
        return when {
            // A non-null eventType marks content that is not a live channel, so program switching
            // does not apply.
            streamData.eventType != null -> {
                logger.trace { "LiveProgramSwitchHandler: assertion failed - the content is not a live channel" }
                false
            }
            streamData.streamStartTime?.first.isNullOrBlank() -> {
                logger.trace { "LiveProgramSwitchHandler: assertion failed - invalid stream start time" }
                false
            }
            streamData.streamEndTime?.first.isNullOrBlank() -> {
                logger.trace { "LiveProgramSwitchHandler: assertion failed - invalid stream end time" }
                false
            }
            else -> true
        }
    }

    fun assertValidProgramData(streamData: LiveStreamData): Boolean {
        return when {
            streamData.programStartTime?.first.isNullOrBlank() -> {
                logger.trace { "LiveProgramSwitchHandler: assertion failed - invalid program start time" }
                false
            }
            streamData.programEndTime?.first.isNullOrBlank() -> {
                logger.trace { "LiveProgramSwitchHandler: assertion failed - invalid program end time" }
                false
            }
            else -> true
        }
    }

    /**
     * Erase all live program boundary state.
     */
    fun clearState() {
        liveProgramTimeBoundariesHistory.clear()
    }

    /**
     * Verify whether player has reached end time for live stream OR current live program.
     *
     * If so, then send event representing this program end.
     */
    fun handleProgramSwitch(playerCurrentEpochTimeMs: Long,
                            streamData: LiveStreamData,
                            programSwitchFinalizer: (LiveEventFinalizerID, Boolean) -> Unit) {
        if (assertValidStreamData(streamData)) {
            // Stream end takes priority over program end and also aborts the player.
            if (playerCurrentEpochTimeMs >= streamData.streamEndTime!!.second!!) {
                logger.trace { "End time of live stream reached. Sending LIVE_PROGRAM_END with action START_PLAYBACK and aborting player." }
                programSwitchFinalizer(LiveEventFinalizerID.PROGRAM_END_ACTION_START_PLAYBACK, true)
            } else {
                // Only the oldest boundary is checked per call; later ones are checked on later
                // calls once it is removed.
                liveProgramTimeBoundariesHistory.firstOrNull()?.let { (_, endTime) ->
                    if (playerCurrentEpochTimeMs >= endTime) {
                        logger.trace { "End time of live program reached. Sending LIVE_PROGRAM_END with no action and not aborting player." }
                        // Removed before the finalizer runs, so the same program end is never sent
                        // twice.
                        liveProgramTimeBoundariesHistory.removeFirst()
                        programSwitchFinalizer(LiveEventFinalizerID.PROGRAM_END_ACTION_NONE, false)
                    } else {
                        val programEndTime = epochTimeToIso8601UTCDate(endTime)
                        // Truncates toward zero, e.g. 90_500 ms remaining logs as 90 seconds.
                        val remainingProgramDuration = TimeUnit.MILLISECONDS.toSeconds(endTime - playerCurrentEpochTimeMs)
                        logger.info {
                            "Live program will end in $remainingProgramDuration seconds at $programEndTime"
                        }
                    }
                }
            }
        }
    }

    fun hasLiveProgramTimeBoundariesHistory(): Boolean {
        return !liveProgramTimeBoundariesHistory.isEmpty()
    }

    /**
     * Attempt to add the provided program start/end time boundary pair to our history, if not already present.
     *
     * If provided program pair has start time equal to another entry with different end time, replace that entry.
     *
     * @return true if the program pair has been added to the history, false if given program pair was a duplicate
     */
    fun maybeAddToProgramTimeBoundaryHistory(programTimeBoundary: Pair<Long, Long>): Boolean {
        // An exact duplicate pair leaves history unchanged and returns false.
        if (!liveProgramTimeBoundariesHistory.contains(programTimeBoundary)) {
            val iterator = liveProgramTimeBoundariesHistory.listIterator()
            while (iterator.hasNext()) {
                val currentIndex = iterator.nextIndex()
                val (programStartTime) = iterator.next()

                // Same start with a different end replaces the entry in place, keeping its
                // position in the history.
                if (programStartTime == programTimeBoundary.first) {
                    iterator.remove()
                    // Safe to modify the deque directly here because the iterator is abandoned by
                    // the return.
                    liveProgramTimeBoundariesHistory.add(currentIndex, programTimeBoundary)
                    return true
                }
            }

            // New starts are appended, not sorted by time.
            liveProgramTimeBoundariesHistory.addLast(programTimeBoundary)
            return true
        }

        return false
    }
}
