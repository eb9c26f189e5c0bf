/*
 * Fixed circle sizes and border widths for the team selector.
 */
package app.teamselector

import androidx.compose.ui.unit.dp

class SelectorSizes {
    val selectedBorderWidth = 2.dp
    val unselectedBorderWidth = 1.dp
    val innerSize = 71.dp
    val outerSize = 67.dp
}
