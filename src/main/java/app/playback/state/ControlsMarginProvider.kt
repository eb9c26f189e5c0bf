/*
 * Contract for computing the controls' bottom margin in pixels, which may be null.
 */
package app.playback.state

interface ControlsMarginProvider {
    fun getBottomMargin(
        playbackType: PlaybackType?,
        controlsVisible: Boolean,
        displayMode: DisplayMode,
        containerHeightInPx: Int,
    ): Int?
}
