/*
 * Streaming protocol of the content, with OTHER for anything else.
 */
package app.playback.state

enum class StreamingFormat {
    DASH,
    SMOOTH_STREAMING,
    HLS,
    OTHER
}
