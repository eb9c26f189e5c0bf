package app.calralio

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.channel.ui.UiEvent
import app.channel.ui.UiState
import app.channel.ui.WatchLiveViewModel
import app.channel.ui.indexOfSelectedChannel
import app.compose.Container as BasicScreen
import app.ui.input.KeyEventResult
import app.player2.PlayerController
import app.player3.PlayerControlLayerViewModel
import app.player3.PlayerFocusRequestProvider
import app.playback.state.DisplayMode
import app.playback.state.FeatureState
import app.ui.controls.onFocusAction
import app.ui.controls.onKeyActions
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import io.mockk.mockk
import org.koin.compose.koinInject
import org.koin.androidx.compose.koinViewModel

// Spacing between the channel items.
private val spacing = object {
    val padding: Dp = 8.dp
}

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun ColumnScope.ChannelSelector(
    modifier: Modifier,
    isVisible: Boolean,
    playerFocusRequestProvider: PlayerFocusRequestProvider,
    // Previews get a relaxed mock instead of a Koin view model.
    viewModel: WatchLiveViewModel = if (!LocalInspectionMode.current) koinViewModel() else remember { mockk(relaxed = true) },
    playerControlViewModel: PlayerControlLayerViewModel = if (!LocalInspectionMode.current) koinViewModel() else remember { mockk(relaxed = true) },
    playerController: PlayerController = koinInject()
) {
    // Until the flow emits, the mode counts as OFF, so the selector starts out visible.
    val displayMode by playerController.displayModeFlow.collectAsState(DisplayMode.OFF)
    // The selector is always shown while the display mode is OFF; in any other mode it follows
    // isVisible.
    val visible = displayMode == DisplayMode.OFF || isVisible
    // Read once here so a new channels list restarts the logging effect below.
    val channels = viewModel.uiState.channels
    // The plain AnimatedVisibility, not the ColumnScope variant.
    androidx.compose.animation.AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Keyed on the channels list, so a new list gets a fresh requester per channel. Index i
        // here must match channel i in the loop below.
        val focusRequesters = remember(viewModel.uiState.channels) {
            MutableList(viewModel.uiState.channels.size) { FocusRequester() }
        }
        val channelFocusModifier = Modifier
            // The focus requester allows us to control the focus of this column.
            .focusRequester(playerFocusRequestProvider.controls)
            // The focus modifier finds the current selection on the channels list and focuses it.
            .focusProperties {
                // This relies on indexOfSelectedChannel indexing the same channels list the
                // requesters were built from. -1 means no selected channel, and any other value is
                // used directly as an index.
                enter = {
                    // Retrieve the channel selected.
                    val channelPos = viewModel.uiState.indexOfSelectedChannel
                    if (channelPos == -1) {
                        // No channel matched, so the default focus is left.
                        if (!isDebugBuild() && !isTestBuild()) {
                            // Crashlytics breadcrumbs are written only in builds that are neither
                            // debug nor test, so local and test runs never call Firebase.
                            Firebase.crashlytics.log("[debug][FocusTag] Entering channel selector with non matched channel.")
                        }
                        FocusRequester.Default
                    } else {
                        // Focus the selected channel.
                        if (!isDebugBuild() && !isTestBuild()) {
                            Firebase.crashlytics.log("[debug][FocusTag] Entering channel selector with channel at pos: $channelPos.")
                        }
                        focusRequesters[channelPos]
                    }
                }
            }
            // Key code 22 is DPAD right; it is only handled while text tracks are available.
            .onKeyActions(22 to {
                // The key press is reported as unhandled only when text tracks are NOT_AVAILABLE;
                // any other state consumes it.
                if (playerControlViewModel.getTextTracksMode() == FeatureState.NOT_AVAILABLE) {
                    KeyEventResult.NotHandled
                } else {
                    KeyEventResult.Handled
                }
            })
            // The focusable adds support to retrieve key events and focus.
            .focusable()
        Column(
            modifier = channelFocusModifier,
            // The items are spaced by 8dp.
            verticalArrangement = Arrangement.spacedBy(spacing.padding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The index comes from the same list the requesters were sized from, so
            // focusRequesters[index] stays in range while both lists come from one uiState.
            viewModel.uiState.channels.forEachIndexed { index, channel ->
                ChannelSelectorItem(
                    modifier = Modifier
                        // Allow the state to have control of focus events.
                        .focusRequester(focusRequesters[index])
                        // Once an item gets the focus, the player focus is moved to the controls.
                        .onFocusAction {
                            // Focusing any item records the controls requester as the current
                            // player focus, with a reason string.
                            playerFocusRequestProvider.setCurrentFocus(
                                playerFocusRequestProvider.controls,
                                "channel selector focused"
                            )
                        },
                    onChannelSelected = { channelItem ->
                        viewModel.onUiEvent(UiEvent.ChannelClick(channel = channelItem))
                    },
                    channel = channel,
                    isSelected = viewModel.uiState.selectedChannel == channel
                )
            }
        }
    }
    // Logs the channel count whenever the channels or the visibility change.
    LaunchedEffect(channels, visible) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log(
                "[debug][FocusTag] Available live channels: ${viewModel.uiState.channels.size} | isVisible: $visible."
            )
        }
    }
}

@Composable
private fun WatchLiveContent(
    uiState: UiState,
    onUiEvent: (UiEvent) -> Unit,
) {
    BasicScreen {
        // The content is built by uiState itself and receives that same state plus the event
        // callback.
        uiState.content.render(uiState, onUiEvent)
    }
}

@Composable
fun WatchLiveScreen(vm: WatchLiveViewModel) {
    WatchLiveContent(uiState = vm.uiState, onUiEvent = vm::onUiEvent)
}
