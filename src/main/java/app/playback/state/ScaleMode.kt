/*
 * Names three scaling modes for playback: FIT, FILL and ZOOM.
 */
package app.playback.state

enum class ScaleMode {
    FIT,
    FILL,
    ZOOM;
}
