/*
 * Names the DRM system used for playback, or NONE.
 */
package app.playback.state

enum class DrmSystem {
    NONE, WIDEVINE, PLAYREADY, CLEARKEY
}
