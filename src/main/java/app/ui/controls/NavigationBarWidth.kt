package app.ui.controls

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Width of the side navigation bar: collapsed it is the start padding the navigation host leaves for it. */
object NavigationBarWidth {
    val collapsed: Dp = IndicatorSizes.smallSize
    val expanded: Dp = 240.dp
}
