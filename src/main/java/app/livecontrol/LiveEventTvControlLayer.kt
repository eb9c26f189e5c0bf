/*
 * Lays out a live event's TV controls in a column pinned to the bottom of the enclosing box, with
 * a header above a row of buttons. Every press is forwarded as a PlayerEvent2 through onUiEvent,
 * so this layer holds no playback state; the icons simply follow isPlaying, liveEventMode,
 * isLiveEdge and textTrackMode. The shared focus provider remembers which button last had focus.
 * The play/pause and captions buttons record themselves there when focused, and the column's enter
 * rule asks the provider where focus should land.
 */
package app.livecontrol

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import app.braveren.ActionButton as ControlButton
import app.playback.state.FeatureState
import app.playback.state.PlaybackMode2
import app.player.ui.control.ChannelInfoHeader
import app.player3.PlayerEvent2
import app.player3.PlayerFocusRequestProvider
import app.ui.controls.onFocusAction
import com.pelveria.msggo.R

/**
 * The TV controls of a live event: title and description, play/pause, the switch between the live
 * edge and the event's beginning (shown while the event has a live mode) and the captions button.
 * Focus enters on the control the provider last recorded, else on play/pause.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun BoxScope.LiveEventTvControlLayer(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    title: String,
    description: String,
    textTrackMode: FeatureState,
    onUiEvent: (PlayerEvent2) -> Unit,
    liveEventMode: PlaybackMode2,
    isLiveEdge: Boolean,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
) {
    // Remembered so the same requester survives recomposition; it is handed to the captions focus
    // restorer at the end of the row.
    val rootFocusRequester = remember { FocusRequester() }
    // The column is itself focusable, so D-pad focus reaches it first; its enter rule then
    // redirects to what resolveFocus returns, with defaultFocus passed as the fallback target.
    Column(
        modifier = modifier.focusRequester(rootFocusRequester)
            .focusProperties { enter = { playerFocusRequestProvider.resolveFocus { playerFocusRequestProvider.defaultFocus } } }
            .focusable()
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .padding(start = 88.dp, end = 88.dp, bottom = 40.dp),
    ) {
        ChannelInfoHeader(modifier = Modifier.fillMaxWidth(), title = title, description = description)
        Row(Modifier.padding(top = 9.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Play/pause owns defaultFocus, the requester the enter rule falls back to. When it
            // gains focus it records itself as current, so re-entering the layer returns here. The
            // icon shows pause while playing and play otherwise.
            ControlButton(
                modifier = Modifier.focusRequester(playerFocusRequestProvider.defaultFocus)
                    .onFocusAction { playerFocusRequestProvider.setCurrentFocus(playerFocusRequestProvider.defaultFocus, "play/pause button") }
                    .size(32.dp),
                enabled = true,
                iconRes = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
                onClick = { onUiEvent(PlayerEvent2.PlayPauseClicked) },
            )
            // Hidden when the event has no live mode (NONE). Example: LIVE with isLiveEdge true
            // shows live_selected, while LIVE behind the edge, or any other non-NONE mode, shows
            // live_unselected. This button has no requester, so focusing it does not change the
            // provider's current focus.
            if (liveEventMode != PlaybackMode2.NONE) {
                ControlButton(
                    modifier = Modifier.size(32.dp),
                    enabled = true,
                    iconRes = if (isLiveEdge && liveEventMode == PlaybackMode2.LIVE) R.drawable.live_selected else R.drawable.live_unselected,
                    onClick = { onUiEvent(PlayerEvent2.LiveModeSwitchClicked) },
                )
            }
            // Shown whenever text tracks exist, whether they are on or off. It holds the
            // provider's sidebar requester, so once it records itself as current, re-entry lands
            // on captions.
            if (textTrackMode != FeatureState.NOT_AVAILABLE) {
                ClosedCaptionsButton(
                    modifier = Modifier.focusRequester(playerFocusRequestProvider.sidebar)
                        .onFocusAction { playerFocusRequestProvider.setCurrentFocus(playerFocusRequestProvider.sidebar, "Close Captions") }
                        .size(32.dp),
                    textTrackMode = textTrackMode,
                    enabled = true,
                    onUiEvent = onUiEvent,
                )
            }
            // Called on every composition, even when the captions button is absent, with the track
            // state, the provider and this layer's root requester.
            ClosedCaptionsFocusRestorer(textTrackMode, playerFocusRequestProvider, rootFocusRequester)
        }
    }
}
