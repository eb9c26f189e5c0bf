package rgh.style

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ButtonColorTokens
import app.theme.AssetFactory

/**
 * Style utilities for FilterChip components.
 */
object FilterChipStyle {
    /**
     * Returns the text style for a FilterChip based on its state.
     *
     * @param isFocused Whether the chip currently has focus
     * @param isSelected Whether the chip is currently selected
     * @return The text style to apply to the chip's content
     */
    @Composable
    fun textStyle(isFocused: Boolean, isSelected: Boolean): TextStyle {
        val colors = ButtonColorTokens
        // Only selection picks the color. Focus changes the weight alone.
        val contentColor = if (isSelected) {
            colors.selectedContentColor
        } else {
            colors.unselectedContentColor
        }

        // Line height equals the 12sp font size, so one line of text adds no extra leading inside
        // the chip.
        return TextStyle(
            color = contentColor,
            fontSize = 12.sp,
            // Idle chips use a lighter weight than focused or selected ones
            fontWeight = if (!isFocused && !isSelected) FontWeight.Normal else FontWeight.Bold,
            fontFamily = AssetFactory.fontFamily(),
            textAlign = TextAlign.Center,
            lineHeight = 12.sp,
        )
    }
}
