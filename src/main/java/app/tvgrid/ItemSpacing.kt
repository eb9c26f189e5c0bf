package app.tvgrid

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Holds a fixed 13dp gap, and every caller gets the same value.
 */
class ItemSpacing {
    // Bottom spacing below the carousel's dot indicator
    private val spacing = 13.dp
    fun getSpacing(): Dp {
        return spacing
    }
}
