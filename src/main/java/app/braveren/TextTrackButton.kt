/*
 * Renders the caption toggle. The button is hidden entirely when the feature is NOT_AVAILABLE.
 * Otherwise its icon reflects whether text tracks are DISABLED, and a click emits the event that
 * flips the current state. The click handler reads the same FeatureState the icon was drawn from,
 * so the icon and the emitted event stay in step.
 */
package app.braveren

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.playback.state.FeatureState
import app.player3.PlayerEvent2
import app.style.PlayerDrawables
import app.theme.ButtonColorTokens
import app.common.notSupported as unhandledBranch

@Composable
fun TextTrackButton(
    modifier: Modifier,
    textTrackMode: FeatureState,
    enabled: Boolean,
    onUiEvent: (PlayerEvent2) -> Unit
) {
    // Returning before IconButton emits nothing, so no space is taken and a click can never reach
    // onTextTrackClicked with NOT_AVAILABLE.
    if (textTrackMode == FeatureState.NOT_AVAILABLE)
        return

    IconButton(
        modifier = modifier,
        onClick = {
            onTextTrackClicked(onUiEvent, textTrackMode)
        },
        enabled = enabled,
        content = {
            val icon = when (textTrackMode) {
                FeatureState.DISABLED -> PlayerDrawables.textTrackDisabled
                else -> PlayerDrawables.textTrackEnabled
            }
            Icon(
                imageVector = ImageVector.vectorResource(icon),
                contentDescription = null,
                tint = ButtonColorTokens.iconTint
            )
        }
    )
}

private fun onTextTrackClicked(onUiEvent: (PlayerEvent2) -> Unit, textTrackMode: FeatureState) {
    // The event is chosen from the state at click time: ENABLED turns captions off (DisableClicked)
    // and DISABLED turns them on (EnableClicked). Any other state reaches unhandledBranch.
    when (textTrackMode) {
        FeatureState.ENABLED -> onUiEvent(PlayerEvent2.EnableDisableEvent.DisableClicked)
        FeatureState.DISABLED -> onUiEvent(PlayerEvent2.EnableDisableEvent.EnableClicked)
        else -> unhandledBranch()
    }
}
