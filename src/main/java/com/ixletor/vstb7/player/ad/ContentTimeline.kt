package com.ixletor.vstb7.player.ad

/**
 * Total ad durations (milliseconds) of a session, per position in the content.
 */
data class ContentTimeline(val preRollMs: Long, val midRollMs: Long, val postRollMs: Long)
