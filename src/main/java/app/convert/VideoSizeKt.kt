/*
 * Copies a player video size into the app's VideoSize2, field for field, including the pixel
 * aspect ratio.
 */
package app.convert

import com.ixletor.vstb7.player.model.VideoSize
import app.playback.state.VideoSize2

fun VideoSize.toVideoDimensions() = VideoSize2(
    widthInPx = this.width,
    heightInPx = this.height,
    pixelWidthHeightRatio = this.pixelWidthHeightRatio,
)
