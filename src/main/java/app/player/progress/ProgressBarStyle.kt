package app.player.progress

import androidx.compose.ui.graphics.Color
import app.theme.ButtonColorTokens

/** Colours of the TV player's progress bar: the played part and the track behind it. */
class ProgressBarStyle(val playedColor: Color, val trackColor: Color) {
    companion object {
        val Default = ProgressBarStyle(ButtonColorTokens.accent, ButtonColorTokens.inactive)
    }
}
