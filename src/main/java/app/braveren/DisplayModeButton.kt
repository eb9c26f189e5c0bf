/*
 * Renders an icon button that shows the current display mode and, when pressed, reports a
 * display-mode switch event to the caller instead of changing anything itself. The button only
 * reads displayMode to pick its icon, so the mode is owned and updated outside this function.
 */
package app.braveren

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.playback.state.DisplayMode
import app.player3.PlayerEvent2
import app.style.PlayerDrawables
import app.theme.ButtonColorTokens

@Composable
fun DisplayModeButton(
    modifier: Modifier,
    displayMode: DisplayMode,
    onUiEvent: (PlayerEvent2) -> Unit
) {
    IconButton(
        modifier = modifier,
        onClick = {
            onDisplayModeClicked(onUiEvent)
        },
        content = {
            val icon = when (displayMode == DisplayMode.PORTRAIT) {
                true -> PlayerDrawables.displayModePortrait
                false -> PlayerDrawables.displayModeLandscape
            }
            Icon(
                imageVector = ImageVector.vectorResource(icon),
                contentDescription = null,
                tint = ButtonColorTokens.iconTint
            )
        }
    )
}

/**
 * Sends the same event whatever the current mode is, so deciding the next mode is left to whoever
 * handles DisplayModeSwitchClicked.
 */
private fun onDisplayModeClicked(onUiEvent: (PlayerEvent2) -> Unit) {
    onUiEvent(PlayerEvent2.DisplayModeSwitchClicked)
}
