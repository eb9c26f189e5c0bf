/*
 * Draws a full-width row whose highlight combines the caller's selection flag with focus read from
 * the shared interaction source. The whole row drops to half opacity while it is disabled.
 */
package app.schedule.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.Palette

/** A schedule row: clickable while enabled, highlighted while it has focus or the caller marks it selected (pressed or focused). */
@Composable
fun ListItemButton(
    modifier: Modifier,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    isSelected: Boolean,
    isEnabled: Boolean,
    content: @Composable RowScope.() -> Unit,
) {
    // Focus is read from the caller's source, the same one clickable uses below, so the highlight
    // follows real focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Modifier order matters: alpha and background come before padding, so both the dimming and
    // the highlight cover the padded area. Indication is null, which leaves the background change
    // as the only visual feedback.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (isEnabled) 1f else 0.5f)
            .background(if (isSelected || isFocused) Palette.selected else Color.Transparent)
            .clickable(interactionSource = interactionSource, indication = null, enabled = isEnabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
