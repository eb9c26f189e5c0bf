/*
 * Platform-independent playback event names, each paired with its display string.
 */
package app.analytics3

enum class PlaybackEvent2(val value: String) {
    VIDEO_STARTED("Video Started"),
    HEARTBEAT("Heartbeat")
}
