/*
 * Provides the default indicator: an 8 dp white circle. It is fully opaque when active and drawn
 * at 30 percent alpha otherwise.
 */
package app.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color

object PageIndicatorDefaults {
    /**
     * Held as a lambda value so it can be passed directly as the default for the indicatorContent
     * parameter.
     */
    val indicatorContent: @Composable (Boolean) -> Unit = { isActive ->
        IndicatorDotDrawer.drawDot(isActive)
    }

    private object IndicatorDotDrawer {
        @Composable
        fun drawDot(isActive: Boolean) {
            val activeColor = Color.White
            // Inactive dots reuse the same white with alpha 0.30, so opacity alone tells the two
            // states apart.
            val indicatorColor = if (!isActive) {
                activeColor.copy(alpha = 0.30f)
            } else {
                activeColor
            }

            Spacer(
                modifier = Modifier
                    .size(8.dp)
                    .background(indicatorColor, CircleShape),
            )
        }
    }
}
