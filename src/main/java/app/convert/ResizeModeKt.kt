/*
 * Converts the player's resize mode to the app's scale mode and back, one to one for FILL, FIT and
 * ZOOM.
 */
package app.convert

import com.ixletor.vstb7.player.model.ResizeMode
import app.playback.state.ScaleMode

fun ResizeMode.toScaleMode() = when (this) {
    ResizeMode.FILL -> ScaleMode.FILL
    ResizeMode.FIT -> ScaleMode.FIT
    ResizeMode.ZOOM -> ScaleMode.ZOOM
}

fun ScaleMode.toResizeMode() = when (this) {
    ScaleMode.FILL -> ResizeMode.FILL
    ScaleMode.FIT -> ResizeMode.FIT
    ScaleMode.ZOOM -> ResizeMode.ZOOM
}
