package com.ixletor.vstb7.player.model

/** Type of media supported by the player. */
enum class MediaType {

    /** DASH supported media. */
    DASH,

    /** SmoothStreaming supported media. */
    SMOOTH_STREAMING,

    /** Hls supported media. */
    HLS,

    /** Any other media type not listed here */
    OTHER;
}
