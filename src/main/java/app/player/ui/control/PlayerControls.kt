package app.player.ui.control

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.livecontrol.controlTvLayerContent
import app.braveren.controlLayerContent
import app.player3.PlayerControlLayerViewModel
import app.player3.PlayerFocusRequestProvider
import app.playback.state.DisplayMode
import device.DeviceType2

/**
 * Picks the control layer by container type. Only a Tv container gets the TV layer, which is the
 * only one given fullscreen, the channel selector, the error flag and hasSubscription2.
 */
@Composable
fun PlayerControls(
    modifier: Modifier = Modifier,
    viewModel: PlayerControlLayerViewModel,
    fullscreen: Boolean,
    tvChannelSelector: @Composable (ColumnScope, Modifier, Boolean, PlayerFocusRequestProvider) -> Unit
) {
    if (viewModel.containerType is DeviceType2.Tv) {
        // hasError is true whenever playbackError is non-null. This branch has no DisplayMode
        // check, so the TV layer is always composed.
        controlTvLayerContent(
            modifier = modifier,
            displayMode = viewModel.audioTrack,
            contentType = viewModel.contentType,
            backHandler = viewModel.backHandler,
            isPlaying = viewModel.isPlaying(),
            loading = viewModel.isLoading,
            initialized = viewModel.isInitialized,
            hasError = viewModel.playbackError != null,
            title = viewModel.title,
            audioTracks = viewModel.audioTracks,
            positionMillis = viewModel.positionMillis,
            durationMillis = viewModel.windowDurationMillis,
            mode = viewModel.textTracksMode,
            isControlsLayerVisible = viewModel.isControlsVisible,
            onControlEvent = viewModel::onEvent,
            liveState = viewModel.liveState,
            isBuffering = viewModel.isBuffering,
            hasSubscription = viewModel.hasSubscription2,
            fullscreen = fullscreen,
            tvChannelSelector = tvChannelSelector
        )
    } else {
        // On non-TV containers, DisplayMode.OFF composes no control layer at all. Any other mode
        // shows it.
        if (viewModel.audioTrack != DisplayMode.OFF) {
            // Only this layer is given the fullscreen lock and the cast callback, and isLive is
            // fed from containerType.
            controlLayerContent(
                modifier = modifier,
                displayMode = viewModel.audioTrack,
                backHandler = viewModel.backHandler,
                isFullScreenLocked = viewModel.isFullscreenLocked,
                isPlaying = viewModel.isPlaying(),
                loading = viewModel.isLoading,
                initialized = viewModel.isInitialized,
                title = viewModel.title,
                audioTracks = viewModel.audioTracks,
                positionMillis = viewModel.positionMillis,
                durationMillis = viewModel.windowDurationMillis,
                mode = viewModel.textTracksMode,
                isControlsLayerVisible = viewModel.isControlsVisible,
                onControlEvent = viewModel::onEvent,
                onCastButtonClicked = viewModel::onCastInit,
                isLive = viewModel.containerType,
                liveState = viewModel.liveState,
                isBuffering = viewModel.isBuffering
            )
        }
    }
}
