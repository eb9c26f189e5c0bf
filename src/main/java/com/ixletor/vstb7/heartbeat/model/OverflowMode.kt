package com.ixletor.vstb7.heartbeat.model

/**
 * Describes the recording overflow state.
 */
enum class OverflowMode {
    /**
     * Recording has not yet started
     */
    PRE_EVENT,

    /**
     * Recording is in progress.
     */
    EVENT,

    /**
     * Recording has ended.
     */
    POST_EVENT,
}
