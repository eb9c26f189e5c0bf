/*
 * Live playback modes, each paired with a lowercase string value.
 */
package app.playback.state

enum class LivePlaybackMode(val value: String) {
    LIVE("live"),
    RESTART("restart"),
    CATCHUP("catchup")
}
