/*
 * Holds subtitle rendering settings: typeface, text size with a separate dimension value, and four
 * Compose colors.
 */
package app.playback.state

import android.graphics.Typeface
import androidx.compose.ui.graphics.Color

data class TextTrackStyle(
    val typeface: Typeface,

    val textSize: Float,

    val textSizeDimension: Int,

    val foregroundColor: Color,

    val backgroundColor: Color,

    val windowColor: Color,

    val edgeColor: Color
)
