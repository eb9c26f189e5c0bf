/*
 * Chooses the player control layer for the current device and feeds it a snapshot of
 * PlayerControlLayerViewModel getters, read on each composition. Each layer gets
 * viewModel::dispatchEvent as its event sink, so user actions go back to the same view model. A Tv
 * device always gets ControlTvLayer. Any other device gets ControlsOverlay unless the display mode
 * is OFF, and then nothing is drawn. The tvChannelSelector slot goes unused off Tv.
 */
package app.player.ui.control

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.livecontrol.ControlTvLayer
import app.braveren.ControlsOverlay
import app.player3.PlayerControlLayerViewModel
import app.player3.PlayerFocusRequestProvider
import app.playback.state.DisplayMode
import device.DeviceType2

/**
 * Picks the control layer by device type. Only a Tv device gets the TV layer, which is the
 * only one given fullscreen, the channel selector, the error flag and hasSubscription2.
 */
@Composable
fun PlayerControls(
    modifier: Modifier = Modifier,
    viewModel: PlayerControlLayerViewModel,
    fullscreen: Boolean,
    tvChannelSelector: @Composable (ColumnScope, Modifier, Boolean, PlayerFocusRequestProvider) -> Unit
) {
    // A type check on DeviceType2, so any device type that is not Tv takes the overlay branch.
    if (viewModel.getDeviceType() is DeviceType2.Tv) {
        // isError is true whenever getPlaybackError returns any non-null value, and the channel
        // selector is shown only while the caller passes fullscreen = true.
        ControlTvLayer(
            modifier = modifier,
            displayMode = viewModel.getDisplayMode(),
            contentType = viewModel.getContentType(),
            playbackType = viewModel.getPlaybackType(),
            isPlaying = viewModel.isPlaying(),
            isLoading = viewModel.isLoading(),
            enabled = viewModel.isInitialized(),
            isError = viewModel.getPlaybackError() != null,
            title = viewModel.getTitle(),
            description = viewModel.getDescription(),
            position = viewModel.getPositionMillis(),
            duration = viewModel.getWindowDurationMillis(),
            textTrackMode = viewModel.getTextTracksMode(),
            controlsVisible = viewModel.isControlsVisible(),
            onUiEvent = viewModel::dispatchEvent,
            liveEventMode = viewModel.getLiveState(),
            isLiveEdge = viewModel.isLiveEdge(),
            userSubscribed = viewModel.hasSubscription2(),
            showTvChannelSelector = fullscreen,
            tvChannelSelector = tvChannelSelector
        )
    } else {
        // On a non-Tv device with DisplayMode.OFF, no controls are composed at all. isPortrait
        // below is true only for DisplayMode.PORTRAIT and false for every other mode.
        if (viewModel.getDisplayMode() != DisplayMode.OFF) {
            // Only this layer is given the fullscreen lock and the cast callback, and the device
            // type is fed from getDeviceType.
            ControlsOverlay(
                modifier = modifier,
                displayMode = viewModel.getDisplayMode(),
                playbackType = viewModel.getPlaybackType(),
                isFullscreenLocked = viewModel.isFullscreenLocked(),
                isPlaying = viewModel.isPlaying(),
                isLoading = viewModel.isLoading(),
                controlsEnabled = viewModel.isInitialized(),
                title = viewModel.getTitle(),
                description = viewModel.getDescription(),
                currentSec = viewModel.getPositionMillis(),
                totalSec = viewModel.getWindowDurationMillis(),
                textTrackMode = viewModel.getTextTracksMode(),
                showControls = viewModel.isControlsVisible(),
                onUiEvent = viewModel::dispatchEvent,
                onCastInit = viewModel::setCastButton,
                deviceType = viewModel.getDeviceType(),
                liveEventMode = viewModel.getLiveState(),
                isPortrait = viewModel.getDisplayMode() == DisplayMode.PORTRAIT
            )
        }
    }
}
