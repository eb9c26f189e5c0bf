/*
 * Two shared dp sizes, used together as the loading image's width and height.
 */
package app.ui.components

import androidx.compose.ui.unit.dp

object Dimensions {
    val largeSize = 64.dp
    val smallSize = 36.dp
}
