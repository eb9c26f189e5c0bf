/*
 * Fixed Dp sizes read by TabButton and TabChip for their heights, widths, corners and side
 * padding.
 */
package app.schedule.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class ButtonDimens {
    val iconSize: Dp = 34.dp
    val buttonWidth: Dp = 93.dp
    val strokeWidth: Dp = 2.dp
    val innerHeight: Dp = 50.dp
    val cornerRadius: Dp = 12.dp
}
