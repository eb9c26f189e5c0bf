/*
 * Draws the player's control overlay. It is a full-size box that reports each tap as a UI event,
 * fades the control chrome in and out with showControls, and shows a centred spinner while
 * loading. Outside picture-in-picture, the visible chrome is a top and a bottom gradient plus
 * either a VOD or a live control layer, chosen from the playback type and the live event mode. The
 * gradient heights come from a private object: the fullscreen top height depends on device type,
 * and the bottom heights reuse the controls padding for each mode.
 */
package app.braveren

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.pointerInput
import app.common.notSupported
import app.playback.state.DisplayMode
import app.playback.state.FeatureState
import app.playback.state.PlaybackType
import app.player.style.ControlsPaddingProvider
import app.player3.PlayerEvent2
import app.theme.ButtonColorTokens
import app.ui.controls.ContentLoadingLayout
import app.ui.controls.CircularProgress
import app.ui.controls.Spacer
import app.ui.controls.rememberDeviceDp
import app.playback.state.PlaybackMode2
import device.DeviceType2

@Composable
fun ControlsOverlay(
    modifier: Modifier = Modifier,
    displayMode: DisplayMode,
    playbackType: PlaybackType?,
    isPlaying: Boolean,
    isMuted: Boolean = true,
    controlsEnabled: Boolean,
    isLoading: Boolean,
    isFullscreenLocked: Boolean,
    title: String,
    description: String,
    currentSec: Long,
    totalSec: Long,
    textTrackMode: FeatureState,
    showControls: Boolean,
    onUiEvent: (PlayerEvent2) -> Unit,
    onCastInit: (androidx.mediarouter.app.MediaRouteButton) -> Unit,
    deviceType: DeviceType2,
    liveEventMode: PlaybackMode2,
    isPortrait: Boolean
) {

    Box(
        modifier = modifier
            .fillMaxSize()
            // Any tap on the layer is reported as a UI event.
            .pointerInput(null) {
                detectTapGestures(onTap = { onUiEvent(PlayerEvent2.TapGesture) })
            }
    ) {
        // In picture-in-picture mode no chrome is composed at all, so the loading spinner below is
        // the only thing that can appear.
        if (displayMode != DisplayMode.PIP) {
            // When showControls turns false, the hidden branch composes nothing, so the gradients
            // and controls fade out to an empty layer rather than just vanishing.
            Crossfade(targetState = showControls) { visible ->
                if (visible) {
                    Box(Modifier.fillMaxSize()) {
                        // The gradients are placed before the controls in the same Box, so the
                        // controls draw on top of them.
                        TopGradient(displayMode)
                        BottomGradient(displayMode)
                        PlaybackControlLayerContent(
                            playbackType,
                            displayMode,
                            isPlaying,
                            isMuted,
                            isFullscreenLocked,
                            title,
                            description,
                            textTrackMode,
                            onUiEvent,
                            onCastInit,
                            controlsEnabled,
                            currentSec,
                            totalSec,
                            deviceType,
                            liveEventMode,
                            isPortrait
                        )
                    }
                }
            }
        }

        // This sits outside the picture-in-picture check and the crossfade, so the spinner follows
        // isLoading whatever the display mode or control visibility.
        ContentLoadingLayout(isLoading, 666L, 666L) {
            CircularProgress(Modifier.align(Alignment.Center))
        }
    }
}



/**
 * Shades the top edge of the overlay behind the title area. In display modes without a listed
 * height the Spacer gets 0.dp and takes no space.
 */
@Composable
private fun BoxScope.TopGradient(
    displayMode: DisplayMode
) {

    Spacer(
        modifier = Modifier.align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(gradientHeights.topGradientHeight(displayMode))
            .background(
                Brush.verticalGradient(
                    listOf(ButtonColorTokens.bannerEnd, ButtonColorTokens.bannerStart)
                )
            )
    )
}

/**
 * Mirrors the top gradient at the bottom edge, with the two colour tokens in reverse order.
 */
@Composable
private fun BoxScope.BottomGradient(
    displayMode: DisplayMode
) {

    Spacer(
        modifier = Modifier.align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(gradientHeights.bottomGradientHeight(displayMode))
            .background(
                Brush.verticalGradient(
                    listOf(ButtonColorTokens.bannerStart, ButtonColorTokens.bannerEnd)
                )
            )
    )
}


/**
 * Picks the control layer. The VOD check comes first, so a LIVE playback type whose live event
 * mode is VOD still gets VOD controls. A null playback type reaches the LIVE branch only if it
 * equals LIVE, so it falls through to notSupported unless the live event mode is VOD.
 */
@Composable
private fun BoxScope.PlaybackControlLayerContent(
    playbackType: PlaybackType?,
    displayMode: DisplayMode,
    isPlaying: Boolean,
    isMuted: Boolean,
    isFullscreenLocked: Boolean,
    title: String,
    description: String,
    textTrackMode: FeatureState,
    onUiEvent: (PlayerEvent2) -> Unit,
    onCastInit: (androidx.mediarouter.app.MediaRouteButton) -> Unit,
    controlsEnabled: Boolean,
    currentSec: Long,
    totalSec: Long,
    deviceType: DeviceType2,
    liveEventMode: PlaybackMode2,
    isPortrait: Boolean
) {

    when {

        playbackType == PlaybackType.VOD ||
                liveEventMode == PlaybackMode2.VOD -> {
            // The fullscreen button is hidden while fullscreen is locked. currentSec and totalSec
            // are passed straight through as the position and duration arguments.
            VodControlLayer(
                displayMode = displayMode,
                showFullscreenButton = !isFullscreenLocked,
                isPlaying = isPlaying,
                controlsEnabled = controlsEnabled,
                title = title,
                description = description,
                positionMs = currentSec,
                durationMs = totalSec,
                textTrackMode = textTrackMode,
                onUiEvent = onUiEvent,
                onCastInit = onCastInit,
                deviceType = deviceType
            )
        }

        playbackType == PlaybackType.LIVE -> {
            // Unlike the VOD layer, this one receives the raw lock flag plus the mute, live event
            // mode and orientation state.
            LiveControlLayer(
                displayMode,
                isPlaying,
                isMuted,
                isFullscreenLocked,
                title,
                description,
                textTrackMode,
                onUiEvent,
                onCastInit,
                liveEventMode,
                isPortrait
            )
        }

        else -> notSupported()
    }
}


/**
 * Holds the gradient heights per display mode, so both gradient composables size themselves from
 * one place.
 */
private object gradientHeights {

    /**
     * The value is resolved per device type through rememberDeviceDp. For example, a large tablet
     * in fullscreen gets a 110.dp top gradient.
     */
    val topGradientFullscreenHeight: Dp by rememberDeviceDp(
        DeviceType2.Phone to 78.dp,
        DeviceType2.TabletSmall to 82.dp,
        DeviceType2.TabletLarge to 110.dp
    )


    private val portraitTopGradientHeight = 56.dp

    /**
     * A worked case: PORTRAIT gives 56.dp on every device, FULLSCREEN gives the device-specific
     * value, and any other mode gives 0.dp.
     */
    fun topGradientHeight(displayMode: DisplayMode) =
        when (displayMode) {

            DisplayMode.FULLSCREEN ->
                topGradientFullscreenHeight

            DisplayMode.PORTRAIT ->
                portraitTopGradientHeight

            else -> 0.dp
        }

    /**
     * The bottom height equals the visible-controls padding for the mode, so the gradient spans
     * the same band the bottom controls occupy. Other modes get 0.dp.
     */
    fun bottomGradientHeight(
        displayMode: DisplayMode
    ): Dp = when (displayMode) {

        DisplayMode.FULLSCREEN ->
            ControlsPaddingProvider.FullscreenPadding.visibleControls

        DisplayMode.PORTRAIT ->
            ControlsPaddingProvider.PortraitPadding.visibleControls

        else -> 0.dp
    }
}
