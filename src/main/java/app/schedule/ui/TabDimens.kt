/*
 * Sizes for ScheduleTabRow buttons: each tab is 142 by 60 dp, 12 dp apart, with 2 dp corners.
 */
package app.schedule.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class TabDimens {
    val tabHeight: Dp = 60.dp
    val tabSpacing: Dp = 12.dp
    val tabWidth: Dp = 142.dp
    val focusBorder: RoundedCornerShape = RoundedCornerShape(2.dp)
}
