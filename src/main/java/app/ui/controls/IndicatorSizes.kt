/*
 * Holds two fixed indicator sizes in dp: 90 and 172.
 */
package app.ui.controls

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object IndicatorSizes {
    val smallSize: Dp = 90.dp
    val largeSize: Dp = 172.dp
}
