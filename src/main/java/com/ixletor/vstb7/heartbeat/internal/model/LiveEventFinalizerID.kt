/*
 * Seven finalizer identifiers; each name pairs a live timeline boundary with a playback action to
 * take.
 */
package com.ixletor.vstb7.heartbeat.internal.model

internal enum class LiveEventFinalizerID {
    EVENT_START_ACTION_START_PLAYBACK,
    EVENT_END_ACTION_STOP_PLAYBACK,
    EVENT_END_ACTION_NONE,
    OVERFLOW_EVENT_END_ACTION_NONE,
    OVERFLOW_EVENT_END_ACTION_STOP_PLAYBACK,
    PROGRAM_END_ACTION_NONE,
    PROGRAM_END_ACTION_START_PLAYBACK
}
