package com.ixletor.vstb7.player.model

/** Playback seek exact preference. */
enum class SeekPreference {

    /**
     * Exact seek to the given position.
     */
    EXACT,

    /**
     * Closest sync seeks to sync frames before and after the given position
     * and then chooses the closest of the two. Improves seek performance,
     * but seek results are approximate.
     */
    CLOSEST_SYNC
}
