package com.ixletor.vstb7.player.ad

/**
 * Total ad durations (milliseconds) of a session, per position in the content: before it starts,
 * within it and after it ends.
 */
data class ContentTimeline(
    val timeOffsetBeforeContentStartMs: Long,
    val timeOffsetInContentMs: Long,
    val timeOffsetAfterContentEndMs: Long
)
