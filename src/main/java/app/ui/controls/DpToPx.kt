/*
 * Converts a Dp to whole pixels with the current composition's density, rounding to the nearest
 * pixel.
 */
package app.ui.controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun dpToPx(dp: Dp): Int {
    val density = LocalDensity.current
    return density.run {
        dp.roundToPx()
    }
}
