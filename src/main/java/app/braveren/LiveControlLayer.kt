package app.braveren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.mediarouter.app.MediaRouteButton
import app.playback.state.DisplayMode
import app.playback.state.FeatureState
import app.playback.state.PlaybackMode2
import app.player.ui.control.ChannelInfoHeader
import app.player3.PlayerEvent2
import app.ui.controls.CastButton
import com.pelveria.msggo.R

/**
 * Controls of live playback on phones and tablets: cast and captions at the top (cast only in
 * fullscreen, with the title), play/pause and, for a live event, the live/start-over switch at the
 * bottom, and the display-mode switch unless fullscreen is locked. There is no seek bar.
 */
@Composable
fun BoxScope.LiveControlLayer(
    displayMode: DisplayMode,
    isPlaying: Boolean,
    isMuted: Boolean,
    isFullscreenLocked: Boolean,
    title: String,
    description: String,
    textTrackMode: FeatureState,
    onUiEvent: (PlayerEvent2) -> Unit,
    onCastInit: (MediaRouteButton) -> Unit,
    liveEventMode: PlaybackMode2,
    isPortrait: Boolean
) {
    val iconSize = 40.dp
    Row(
        Modifier.align(Alignment.TopStart).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        if (!isPortrait) CastButton(Modifier.size(iconSize)) { onCastInit(this) }
        TextTrackButton(Modifier.size(iconSize), textTrackMode, true, onUiEvent)
    }
    if (!isPortrait) {
        ChannelInfoHeader(Modifier.align(Alignment.TopCenter).padding(top = 16.dp), title, description)
    }
    Row(
        Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(32.dp)
    ) {
        ActionButton(Modifier.size(iconSize), true, if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play) {
            onUiEvent(PlayerEvent2.PlayPauseClicked)
        }
        // A live event switches between its live edge and its beginning; a channel has no switch.
        if (liveEventMode != PlaybackMode2.NONE) {
            ActionButton(
                Modifier.size(iconSize), true,
                if (liveEventMode == PlaybackMode2.LIVE) R.drawable.live_selected else R.drawable.live_unselected
            ) { onUiEvent(PlayerEvent2.LiveModeSwitchClicked) }
        }
    }
    if (!isFullscreenLocked) {
        DisplayModeButton(Modifier.align(Alignment.BottomEnd).padding(16.dp).size(iconSize), displayMode, onUiEvent)
    }
}
