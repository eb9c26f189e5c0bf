/*
 * Immutable video dimensions in pixels, plus the pixel width-to-height ratio.
 */
package app.playback.state

data class VideoSize2(
    val widthInPx: Int,
    val heightInPx: Int,
    val pixelWidthHeightRatio: Float
)
