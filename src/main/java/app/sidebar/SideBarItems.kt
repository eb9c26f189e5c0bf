/*
 * Draws the side bar's rows: one for each tab, plus an exit button. Each row shows an icon tinted
 * by its focus. A text label appears only while the caller passes focused as true, meaning the bar
 * is expanded. Clicks go to the caller's onClick. Focus state comes from interaction sources the
 * callers own.
 */
package app.sidebar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.text.getStringResource

/**
 * One tab of the side bar: its icon, and its label while the bar is expanded. Focus and clicks go
 * through the tab's own focus requester and interaction source.
 */
@Composable
internal fun SideBarItem(
    tab: SideBarTab,
    selected: Boolean,
    focused: Boolean,
    onClick: () -> Unit,
) {
    // This is the row's own focus, separate from the focused parameter, which only controls the
    // label.
    val itemFocused by tab.interactionSource.collectIsFocusedAsState()
    Row(
        modifier = Modifier
            .focusRequester(tab.focusRequester)
            .clickable(interactionSource = tab.interactionSource, indication = null, onClick = onClick)
            .padding(vertical = 12.dp, horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A focused or selected tab uses the primary text colour and every other tab the secondary
        // one; the icon resource itself also switches on selected.
        val color = if (itemFocused || selected) AppColors.textPrimary else AppColors.textSecondary
        Image(
            painter = painterResource(tab.iconRes(selected)),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            colorFilter = ColorFilter.tint(color),
        )
        // The label appears only while the bar reports focus; otherwise just the icon shows.
        if (focused) {
            Text(
                text = getStringResource(tab.name),
                modifier = Modifier.padding(start = 16.dp),
                color = color,
                fontSize = 16.sp,
            )
        }
    }
}

/** Leaves the app; labelled while the bar is expanded. */
@Composable
internal fun ExitButton(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource,
    focused: Boolean,
    onClick: () -> Unit,
) {
    // Unlike a tab, this button has no selected state and no focus requester of its own; focus
    // reaches it only through the modifier the caller passes.
    val buttonFocused by interactionSource.collectIsFocusedAsState()
    Row(
        modifier = modifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(vertical = 12.dp, horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only focus brightens the exit button, since it has no selected state.
        val color = if (buttonFocused) AppColors.textPrimary else AppColors.textSecondary
        // Uses the platform's built-in power-off icon.
        Image(
            painter = painterResource(android.R.drawable.ic_lock_power_off),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            colorFilter = ColorFilter.tint(color),
        )
        if (focused) {
            // The label is the literal string "Exit", not a string resource.
            Text(text = "Exit", modifier = Modifier.padding(start = 16.dp), color = color, fontSize = 16.sp)
        }
    }
}
