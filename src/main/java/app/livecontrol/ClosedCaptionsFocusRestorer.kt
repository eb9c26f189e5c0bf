/*
 * Sends focus back to the control layer root when captions become unavailable while the captions
 * button holds focus. The effect reruns on each textTrackMode change. It clears the provider's
 * current focus before asking the root for focus, because the button is no longer composed.
 */
package app.livecontrol

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import app.playback.state.FeatureState
import app.player3.PlayerFocusRequestProvider
import app.ui.controls.requestFocus

@Composable
fun ClosedCaptionsFocusRestorer(
    textTrackMode: FeatureState,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
    rootFocusRequester: FocusRequester,
) {
    androidx.compose.runtime.LaunchedEffect(textTrackMode) {
        if (textTrackMode == FeatureState.NOT_AVAILABLE && playerFocusRequestProvider.hasSidebarFocus()) {
            playerFocusRequestProvider.setCurrentFocus(
                FocusRequester.Default,
                "Disposing Close Captions focus as CC no longer available.",
            )
            rootFocusRequester.requestFocus("layer root#enter as CC no longer available")
        }
    }
}
