/*
 * Renders the TV player's control layer and routes D-pad keys and focus through it. An outer focus
 * group is composed when the display mode is not OFF or the channel selector is shown. Its focus
 * properties block exits in every direction but Enter, and handleKeyEvent moves focus out
 * explicitly. Inside, a full-size invisible target holds focus while controls are hidden. The
 * controls themselves fade in as a layer chosen by playback and content type. One remembered
 * PlayerFocusRequestProvider is shared by the child layers, the selector, the effects and the
 * disposables. Each of these records which target currently holds focus.
 */
package app.livecontrol

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import android.view.KeyEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.debug.isDebugBuild
import app.debug.isInternalBuild as isQaBuild
import app.playback.state.DisplayMode
import app.content.PlaybackType as ContentType
import app.playback.state.FeatureState
import app.playback.state.PlaybackMode2 as LiveEventMode
import app.playback.state.PlaybackType
import app.player.style.ControlsPaddingProvider
import app.player3.PlayerEvent2
import app.player3.PlayerFocusRequestProvider
import app.ui.controls.ContentLoadingLayout as DelayedVisibility
import app.ui.controls.FocusRequesters
import app.ui.controls.IndicatorSizes
import app.ui.controls.CircularProgress as LoadingIndicator
import app.ui.controls.SizeTokens
import app.ui.controls.onFocusAction as onFocused
import app.ui.controls.requestFocus
import app.theme.ButtonColorTokens
import app.ui.input.KeyEventResult as KeyEventHandling
import app.ui.util.isBackKeyEvent
import app.ui.util.isLeftDpadKeyEvent as isLeftKeyEvent
import app.ui.util.isSelectKeyEvent
import app.ui.util.isUpKeyEvent
import org.koin.compose.koinInject

/**
 * Fixed spacing for the layer; the selector start padding is the sum of the small indicator size
 * and the narrow size token.
 */
private class ControlTvLayerDimens {
    val channelSelectorStartPadding: Dp = IndicatorSizes.smallSize + SizeTokens.narrowSize
    val channelSelectorBottomPadding: Dp = 40.dp

    /**
     * Only FULLSCREEN gets a gradient as tall as the fullscreen visible-controls padding; every
     * other mode yields 0.dp, so the strip takes no height.
     */
    fun bottomGradientHeight(displayMode: DisplayMode): Dp = when (displayMode) {
        DisplayMode.FULLSCREEN -> ControlsPaddingProvider.FullscreenPadding.visibleControls
        else -> 0.dp
    }
}

/**
 * One file-level instance, since its values never change between compositions.
 */
private val layerDimens = ControlTvLayerDimens()

/**
 * Draws the banner-colour vertical gradient along the bottom edge behind the controls; the
 * BoxScope receiver is needed for align.
 */
@Composable
private fun BoxScope.BottomGradient(displayMode: DisplayMode) {
    Box(
        Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(layerDimens.bottomGradientHeight(displayMode))
            .background(Brush.verticalGradient(listOf(ButtonColorTokens.bannerStart, ButtonColorTokens.bannerEnd))),
    )
}

/**
 * focusRequesters defaults to the Koin-injected instance, and its secondFocus is attached to the
 * outer box so other screens can move focus into this layer.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ControlTvLayer(
    modifier: Modifier = Modifier,
    displayMode: DisplayMode,
    contentType: ContentType?,
    playbackType: PlaybackType?,
    enabled: Boolean,
    isLoading: Boolean,
    isPlaying: Boolean,
    isError: Boolean,
    title: String,
    description: String,
    position: Long,
    duration: Long,
    textTrackMode: FeatureState,
    controlsVisible: Boolean,
    onUiEvent: (PlayerEvent2) -> Unit,
    liveEventMode: LiveEventMode,
    isLiveEdge: Boolean,
    focusRequesters: FocusRequesters = koinInject(),
    userSubscribed: Boolean,
    showTvChannelSelector: Boolean,
    tvChannelSelector: @Composable ColumnScope.(Modifier, Boolean, PlayerFocusRequestProvider) -> Unit,
) {
    // Attached to the chosen controls layer and handed to PlaybackTypeEffect, which requests focus
    // on it; remember keeps the same requester across recompositions.
    val controlsFocusRequester = remember { FocusRequester() }
    // Shared with the controls, the channel selector, the effects and both disposables so they all
    // read and update one record of the current focus.
    val playerFocusRequestProvider = remember { PlayerFocusRequestProvider() }
    // With mode OFF and the selector shown, only the selector and key handling stay active; with
    // both false nothing is composed and FocusRequestDisposable is disposed.
    if (displayMode != DisplayMode.OFF || showTvChannelSelector) {
        Box(
            modifier = modifier
                .focusRequester(focusRequesters.secondFocus)
                .fillMaxSize()
                .focusProperties {
                    // Focus only leaves the layer in the Enter direction.
                    exit = { focusDirection ->
                        if (!isDebugBuild() && !isQaBuild()) {
                            // This focus breadcrumb is logged only when the build is neither debug
                            // nor QA.
                            Firebase.crashlytics.log("[debug][FocusTag] " + "Exiting ControlTvLayer focus: $focusDirection")
                        }
                        if (focusDirection == FocusDirection.Enter) {
                            // Records Default before focus leaves so the provider no longer points
                            // at a target inside the layer.
                            playerFocusRequestProvider.setCurrentFocus(
                                FocusRequester.Default,
                                "Exit ControlTvLayer with Enter direction.",
                            )
                            FocusRequester.Default
                        } else {
                            // Cancel keeps D-pad moves such as Left or Up at the edge inside the
                            // layer.
                            FocusRequester.Cancel
                        }
                    }
                    // Every entry reports ControlsEnterFocusEvent, then Default lets the focus
                    // system pick the child.
                    enter = { focusDirection ->
                        if (!isDebugBuild() && !isQaBuild()) {
                            Firebase.crashlytics.log("[debug][FocusTag] " + "Entering ControlTvLayer focus: $focusDirection")
                        }
                        onUiEvent(PlayerEvent2.ControlsEnterFocusEvent)
                        FocusRequester.Default
                    }
                }
                .focusGroup()
                .onKeyEvent { keyEvent ->
                    handleKeyEvent(
                        keyEvent.nativeKeyEvent, onUiEvent, controlsVisible, userSubscribed, isError,
                        focusRequesters, displayMode,
                    )
                },
        ) {
            // The placeholder, controls and spinner exist only when the display mode is not OFF.
            if (displayMode != DisplayMode.OFF) {
                // Invisible target that is focusable only while controls are hidden, so it holds
                // focus then and steps aside for the real controls once they show.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .focusRequester(playerFocusRequestProvider.controls)
                        .onFocused {
                            // Gaining focus records the placeholder as current focus, which later
                            // lets hasControlsFocus checks see that no real control is focused.
                            playerFocusRequestProvider.setCurrentFocus(
                                playerFocusRequestProvider.controls,
                                "No control focused",
                            )
                        }
                        .focusable(enabled = !controlsVisible),
                )
                // Runs on each playbackType change; a null type is skipped, and the recorded focus
                // resets to Default unless the provider reports controls focus.
                LaunchedEffect(playbackType) {
                    if (playbackType != null && !playerFocusRequestProvider.hasControlsFocus()) {
                        playerFocusRequestProvider.setCurrentFocus(
                            FocusRequester.Default,
                            "Setting Default on playbackType change.",
                        )
                    }
                }
                // Hiding removes the content after the fade-out, which disposes
                // PlayerControlsDisposable and sends focus back to the placeholder.
                AnimatedVisibility(visible = controlsVisible, enter = fadeIn(), exit = fadeOut()) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        BottomGradient(displayMode)
                        LayerByPlaybackType(
                            modifier = Modifier.focusRequester(controlsFocusRequester),
                            playbackType = playbackType,
                            contentType = contentType,
                            isPlaying = isPlaying,
                            title = title,
                            description = description,
                            textTrackMode = textTrackMode,
                            onUiEvent = onUiEvent,
                            enabled = enabled,
                            position = position,
                            duration = duration,
                            liveEventMode = liveEventMode,
                            isLiveEdge = isLiveEdge,
                            playerFocusRequestProvider = playerFocusRequestProvider,
                            showTvChannelSelector = showTvChannelSelector,
                        )
                        // Keyed on both values so focus is requested again when the controls
                        // reappear or a new type swaps in a different layer.
                        LaunchedEffect(controlsVisible, playbackType) {
                            PlaybackTypeEffect(
                                controlsVisible, playerFocusRequestProvider, controlsFocusRequester, playbackType,
                            ).run()
                        }
                        // Unit key makes this one instance per appearance of the controls; the
                        // playbackType it captures then only feeds the focus message.
                        DisposableEffect(Unit) {
                            PlayerControlsDisposable(playerFocusRequestProvider, playbackType)
                        }
                    }
                }
                // Centred spinner shown through DelayedVisibility while isLoading is true.
                DelayedVisibility(isLoading, 666L, 666L) {
                    LoadingIndicator(Modifier.align(Alignment.Center))
                }
            }
            if (showTvChannelSelector) {
                // The selector is a ColumnScope composable (app.calralio.ChannelSelector).
                Column(Modifier.align(Alignment.BottomStart)) {
                    // The selector gets its padding, the visibility flag and the shared provider
                    // so it can record its own focus.
                    tvChannelSelector(
                        Modifier
                            .padding(
                                start = layerDimens.channelSelectorStartPadding,
                                bottom = layerDimens.channelSelectorBottomPadding,
                            ),
                        controlsVisible,
                        playerFocusRequestProvider,
                    )
                }
            }
        }
        // Sits outside the inner Box so it is disposed only when the whole layer leaves
        // composition, resetting the recorded focus to Default.
        DisposableEffect(Unit) {
            FocusRequestDisposable(playerFocusRequestProvider)
        }
    }
}

/**
 * Picks the controls layer. For example, LIVE playback with liveEventMode VOD still gets the VOD
 * layer, because the first check accepts either value.
 */
@Composable
private fun BoxScope.LayerByPlaybackType(
    modifier: Modifier = Modifier,
    playbackType: PlaybackType?,
    contentType: ContentType?,
    isPlaying: Boolean,
    title: String,
    description: String,
    textTrackMode: FeatureState,
    onUiEvent: (PlayerEvent2) -> Unit,
    enabled: Boolean,
    position: Long,
    duration: Long,
    liveEventMode: LiveEventMode,
    isLiveEdge: Boolean,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
    showTvChannelSelector: Boolean,
) {
    if (playbackType == PlaybackType.VOD || liveEventMode == LiveEventMode.VOD) {
        VodTvControlLayer(
            modifier, isPlaying, enabled, title, description, position, duration,
            textTrackMode, onUiEvent, playerFocusRequestProvider,
        )
    } else if (playbackType == PlaybackType.LIVE && contentType == ContentType.LiveEventType) {
        LiveEventTvControlLayer(
            modifier, isPlaying, title, description, textTrackMode, onUiEvent,
            liveEventMode, isLiveEdge, playerFocusRequestProvider,
        )
    } else if (playbackType == PlaybackType.LIVE && contentType == ContentType.ChannelType) {
        LiveChannelTvControlLayer(
            modifier, isPlaying, title, description, textTrackMode, isLiveEdge,
            onUiEvent, playerFocusRequestProvider, showTvChannelSelector,
        )
    } else {
        // Fallback for a null playbackType, or for LIVE with a content type that is neither
        // LiveEventType nor ChannelType.
        DummyTvControlLayer(modifier, playerFocusRequestProvider, showTvChannelSelector)
    }
}

/**
 * Returns true when the key event is consumed by the layer.
 */
private fun handleKeyEvent(
    keyEvent: KeyEvent,
    onUiEvent: (PlayerEvent2) -> Unit,
    controlsVisible: Boolean,
    userSubscribed: Boolean,
    isError: Boolean,
    focusRequesterProvider: FocusRequesters,
    displayMode: DisplayMode,
): Boolean {
    // Key-down branches are checked in order and the first match wins.
    val handling = if (keyEvent.action == KeyEvent.ACTION_DOWN) {
        // With the display off, Up from a user who is not subscribed goes to firstFocus.
        if (displayMode == DisplayMode.OFF && keyEvent.isUpKeyEvent() && !userSubscribed) {
            focusRequesterProvider.firstFocus.requestFocus("Navigation host on ControlTVLayer key-event #1")
            KeyEventHandling.Handled
        } else if (isError && keyEvent.isUpKeyEvent()) {
            // In the error state Up goes to firstFocus whatever the display mode.
            focusRequesterProvider.firstFocus.requestFocus("Navigation host on ControlTVLayer key-event #2.")
            KeyEventHandling.Handled
        } else if (displayMode == DisplayMode.OFF && (keyEvent.isLeftKeyEvent() || keyEvent.isBackKeyEvent())) {
            // With the display off, Back lands here and so never reaches the later Back branch or
            // emits SidebarFocusEvent.
            focusRequesterProvider.thirdFocus.requestFocus("Sidebar on ControlTVLayer key-event #3.")
            KeyEventHandling.Handled
        } else if (keyEvent.isSelectKeyEvent()) {
            // Select is never consumed here, so the focused control receives it even while the
            // controls are hidden.
            KeyEventHandling.NotHandled
        } else if (keyEvent.isBackKeyEvent() && controlsVisible) {
            // Back with the controls visible moves to thirdFocus and reports SidebarFocusEvent;
            // with the controls hidden it falls through and is consumed.
            focusRequesterProvider.thirdFocus.requestFocus("Sidebar on ControlTVLayer key-event #4")
            onUiEvent(PlayerEvent2.SidebarFocusEvent)
            KeyEventHandling.Handled
        } else {
            // Other keys are consumed while the controls are hidden, keeping focus on the
            // placeholder, and pass through for navigation once they are visible.
            if (controlsVisible) KeyEventHandling.NotHandled else KeyEventHandling.Handled
        }
    } else {
        // Every non-down action, of any key, emits DpadWakeUpEvent. For example, Right with the
        // controls hidden has its down consumed by the last branch, and its up wakes the controls
        // and is consumed.
        onUiEvent(PlayerEvent2.DpadWakeUpEvent)
        if (!controlsVisible) KeyEventHandling.Handled else KeyEventHandling.NotHandled
    }
    // onKeyEvent returns this value, so true stops the event from reaching other handlers.
    return handling.consumed
}
