/*
 * Draws the closed-captions toggle icon and turns clicks into player events. The icon depends on
 * the caption state and on whether the box holds focus, which is read from a remembered
 * interaction source. Clicks go through dispatchCaptionsToggle, which reads the same state to
 * choose the event.
 */
package app.livecontrol

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.playback.state.FeatureState
import com.pelveria.msggo.R
import app.player3.PlayerEvent2 as PlayerEvent
import app.theme.ButtonColorTokens
import app.ui.controls.ClickableBox
import app.common.noop as ignoreInput

@Composable
fun ClosedCaptionsButton(
    modifier: Modifier,
    textTrackMode: FeatureState,
    enabled: Boolean,
    onUiEvent: (PlayerEvent) -> Unit,
) {
    // Remembered so that ClickableBox and the focus collector share one source across
    // recompositions, and a focus change recomposes the icon.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // ClickableBox always gets enabled = true, so a disabled button can still be reached. The
    // enabled flag only dims it to 38% alpha and is checked again in dispatchCaptionsToggle.
    ClickableBox(
        onClick = {
            dispatchCaptionsToggle(
                enabled,
                textTrackMode,
                onUiEvent,
            )
        },
        modifier =
            modifier
                .alpha(if (enabled) 1f else 0.38f),
        enabled = true,
        interactionSource = interactionSource,
    ) {
        Icon(
            imageVector =
                ImageVector.vectorResource(
                    when {
                        // ENABLED picks an on icon and DISABLED an off icon, each with a focused
                        // variant. NOT_AVAILABLE or any other state falls to the plain off icon,
                        // even when focused. Example: ENABLED and focused gives
                        // ic_closed_captions_on_focused.
                        textTrackMode == FeatureState.ENABLED && !isFocused -> R.drawable.ic_closed_captions_on
                        textTrackMode == FeatureState.ENABLED && isFocused -> R.drawable.ic_closed_captions_on_focused
                        textTrackMode == FeatureState.DISABLED && isFocused -> R.drawable.ic_closed_captions_off_focused
                        else -> R.drawable.ic_closed_captions_off
                    },
                ),
            contentDescription = null,
            tint = ButtonColorTokens.iconTint,
        )
    }
}

private fun dispatchCaptionsToggle(
    enabled: Boolean,
    textTrackMode: FeatureState,
    onUiEvent: (PlayerEvent) -> Unit,
) {
    // The enabled check comes first, so a disabled button never emits. Otherwise the button emits
    // the opposite of the current state: ENABLED sends DisableClicked and DISABLED sends
    // EnableClicked. Any other state sends nothing.
    when {
        !enabled -> ignoreInput()
        textTrackMode == FeatureState.ENABLED -> onUiEvent(PlayerEvent.EnableDisableEvent.DisableClicked)
        textTrackMode == FeatureState.DISABLED -> onUiEvent(PlayerEvent.EnableDisableEvent.EnableClicked)
        else -> ignoreInput()
    }
}
