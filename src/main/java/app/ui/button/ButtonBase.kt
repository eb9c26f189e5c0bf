/*
 * Draws the shared TV button as a centred box. Its fill, border and opacity follow the caller's
 * selected, focused and enabled flags and the theme palette, and a click runs the caller's action.
 */
package app.ui.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import app.theme.Palette
import app.theme.ThemeAccessor

/** The plain TV button the chips and channel tiles share: callers say whether it shows focused or selected. */
@Composable
fun ButtonBase(
    modifier: Modifier = Modifier,
    isFocused: Boolean,
    isSelected: Boolean = false,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val shape = buttonShape()
    // Alpha dims the fill, border and content together, and the border is drawn over the fill in
    // the same shape. clickable has no indication, so focus shows only through the border that
    // isFocused picks. A disabled button ignores clicks.
    Box(
        modifier = modifier
            .alpha(if (enabled) ThemeAccessor.alphas.enabled else ThemeAccessor.alphas.disabled)
            .background(if (isSelected) Palette.selected else Palette.surface, shape)
            .border(focusBorder(isFocused), shape)
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
