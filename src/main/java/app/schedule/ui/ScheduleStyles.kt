/*
 * Builds border strokes and button colors from theme tokens for two button kinds. One kind idles
 * with a thin default border and the default background. The other idles with a zero-width border
 * on the inactive color.
 */
package app.schedule.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.ButtonColorTokens

/** Shared border and button color builders. */
public object ScheduleStyles {

    @Composable
    public fun selectedBorder(focused: Boolean, isSelected: Boolean): BorderStroke {
        // Focus or selection thickens the border to 2dp. For example, focused=false with
        // isSelected=true gives 2dp in the selected border color, while neither gives 0.5dp in the
        // default color.
        val width = when {
            focused || isSelected -> 2.dp
            else -> 0.5.dp
        }
        // Focus is tested first, so a button that is both focused and selected shows the focused
        // color, not the selected one.
        val color = when {
            focused -> ButtonColorTokens.focusedBorder
            isSelected -> ButtonColorTokens.selectedBorder
            else -> ButtonColorTokens.defaultBorder
        }
        return BorderStroke(width, color)
    }

    /**
     * Only the container color is overridden; content and disabled colors keep their
     * ButtonDefaults values.
     */
    @Composable
    public fun selectedColors(isSelected: Boolean): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = when {
                isSelected -> ButtonColorTokens.selectedBackground
                else -> ButtonColorTokens.defaultBackground
            },
        )

    @Composable
    public fun unselectedBorder(focused: Boolean): BorderStroke {
        // Unfocused, the width drops to 0dp in the inactive color, instead of the 0.5dp default
        // border that selectedBorder uses.
        val width = when {
            focused -> 2.dp
            else -> 0.dp
        }
        val color = when {
            focused -> ButtonColorTokens.focusedBorder
            else -> ButtonColorTokens.inactive
        }
        return BorderStroke(width, color)
    }

    /**
     * Selection still switches the background to the selected token; without it the fallback is
     * the inactive color rather than the default background.
     */
    @Composable
    public fun unselectedColors(isSelected: Boolean): ButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = when {
                isSelected -> ButtonColorTokens.selectedBackground
                else -> ButtonColorTokens.inactive
            },
        )
}
