/*
 * Shows the app's navigation sidebar, but only while the current navigation target allows it. It
 * takes the tabs, the selected tab and an optional TV provider from SideBarViewModel, and sends
 * tab and exit clicks back to it as SideBarEvents. SideBarContent widens the bar while any tab or
 * the exit button holds focus. When unfocused, it slides the bar out of view unless the player
 * display mode is OFF. Back, D-pad right and a click on the already selected tab all hand focus
 * back out through requestFocusForDisplayMode. That function picks the first or second shared
 * focus requester from the live-screen flag, the playback-error flag and the display mode.
 */
package app.sidebar

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation2.NavigationService
import app.player2.PlayerController
import app.player3.PlayerControlLayerViewModel
import app.playback.state.DisplayMode
import app.tvprovider.TvProvider
import app.tvprovider.ui.SideBarItemsHeader
import app.ui.controls.FocusRequesters
import app.ui.controls.NavigationBarWidth
import app.ui.controls.Spacer as VerticalSpacer
import app.ui.controls.focusTraversal
import app.ui.controls.onKeyActions
import app.ui.controls.requestFocusSafely
import app.ui.focus.collectIsGroupFocusedAsState
import app.ui.input.KeyEventResult
import app.ui.logo.AppLogo
import app.theme.AppColors
import com.velnevan.msgplustv.common.navigation.ScreenContextDefinition
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun BoxScope.SideBar(
    modifier: Modifier = Modifier,
    sideBarViewModel: SideBarViewModel = koinViewModel(),
    playerViewModel: PlayerControlLayerViewModel = koinViewModel(),
) {
    val navigationService = koinInject<NavigationService>()
    val state by navigationService.observeState().collectAsStateWithLifecycle()

    // When the current target's definition hides the navigation bar, nothing of the sidebar is
    // composed, including the node carrying the third focus requester.
    if (state.currentTarget.definition.navigationBarVisible()) {
        val tabs = sideBarViewModel.tabState.tabs
        val activeTab = sideBarViewModel.tabState.selectedTab

        // The two WatchLive flags are computed here so the content can choose a focus target on
        // exit without reading navigation or player state itself.
        SideBarContent(
            modifier = modifier,
            tabs = tabs,
            activeTab = activeTab,
            onClick = { sideBarViewModel.onEvent(SideBarEvent.TabClicked(it)) },
            onExitClick = { sideBarViewModel.onEvent(SideBarEvent.ExitClicked) },
            tvProvider = sideBarViewModel.tabState.tvProvider,
            isWatchLiveScreen = state.current.target.definition is ScreenContextDefinition.WatchLive,
            isWatchLiveError = playerViewModel.getPlaybackError() != null,
        )
    }
}

/**
 * One shared instance holds the fixed spacing values, so every composition reads the same
 * dimensions.
 */
private val SIDEBAR_DIMENS = SideBarDimens()

private class SideBarDimens {
    val topPadding: Dp = 32.dp
    val logoHeight: Dp = 50.dp
    val bottomPadding: Dp = 30.dp
    val itemsSpacing: Dp = 32.dp
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun BoxScope.SideBarContent(
    modifier: Modifier = Modifier,
    tabs: List<SideBarTab>,
    activeTab: SideBarTab,
    onClick: (SideBarTab) -> Unit,
    onExitClick: () -> Unit,
    tvProvider: TvProvider?,
    isWatchLiveScreen: Boolean,
    isWatchLiveError: Boolean,
) {
    // The display mode counts as OFF until the flow first emits, so the bar is laid out in view at
    // first.
    val displayMode by koinInject<PlayerController>().displayModeFlow.collectAsStateWithLifecycle(DisplayMode.OFF)
    val focusRequesterProvider = koinInject<FocusRequesters>()
    val exitInteractionSource = remember { MutableInteractionSource() }
    // The bar counts as focused while any tab's interaction source or the exit button's reports
    // focus; this one flag drives the width, the offset and each item's focused styling.
    val isFocused by listOf(
        *tabs.map { it.interactionSource }.toTypedArray(),
        exitInteractionSource,
    ).collectIsGroupFocusedAsState()

    Box(
        modifier = modifier
            .focusRequester(focusRequesterProvider.thirdFocus)
            .fillMaxHeight()
            .width(if (isFocused) NavigationBarWidth.expanded else NavigationBarWidth.collapsed)
            // While not focused, the collapsed bar is moved out of view unless the display mode is OFF
            .offset(
                x = if (isFocused) {
                    0.dp
                } else if (displayMode != DisplayMode.OFF) {
                    -NavigationBarWidth.collapsed
                } else {
                    0.dp
                },
            )
            .background(AppColors.sideBarBackground)
            .align(Alignment.CenterStart)
            .focusProperties {
                // Entering the group focuses the selected tab rather than letting default search
                // pick a child.
                enter = { activeTab.focusRequester }
                // D-pad right is handled by the key handler below
                exit = { direction ->
                    if (direction == FocusDirection.Left ||
                        direction == FocusDirection.Right ||
                        direction == FocusDirection.Down
                    ) {
                        // Cancel keeps focus inside the bar for left, right and down moves, while
                        // up and other directions fall back to default focus search.
                        FocusRequester.Cancel
                    } else {
                        FocusRequester.Default
                    }
                }
            }
            .focusGroup()
            .onKeyActions(
                KeyEvent.KEYCODE_BACK to {
                    // Back leaves the bar through the same focus choice as D-pad right, and both
                    // handlers report the key as intercepted.
                    requestFocusForDisplayMode(
                        displayMode,
                        focusRequesterProvider,
                        isWatchLiveScreen,
                        isWatchLiveError,
                    )
                    KeyEventResult.Intercepted
                },
                KeyEvent.KEYCODE_DPAD_RIGHT to {
                    requestFocusForDisplayMode(
                        displayMode,
                        focusRequesterProvider,
                        isWatchLiveScreen,
                        isWatchLiveError,
                    )
                    KeyEventResult.Intercepted
                },
            )
            .focusTraversal(),
    ) {
        AppLogo(
            modifier = Modifier
                .padding(top = SIDEBAR_DIMENS.topPadding)
                .height(SIDEBAR_DIMENS.logoHeight)
                .align(Alignment.TopCenter),
        )

        Column(
            modifier = Modifier.align(Alignment.Center),
        ) {
            // The selected state comes from an equality check against activeTab, so exactly the
            // matching tab is drawn as selected.
            tabs.forEach { item ->

                val isSelected = activeTab == item
                SideBarItem(
                    tab = item,
                    selected = isSelected,
                    focused = isFocused,
                    onClick = {
                        if (isSelected) {
                            // A click on the tab that is already selected also moves focus out to
                            // the content before the click is forwarded; other tabs only forward
                            // the click.
                            requestFocusForDisplayMode(
                                displayMode,
                                focusRequesterProvider,
                                isWatchLiveScreen,
                                isWatchLiveError,
                            )
                        }
                        onClick(item)
                    },
                )
            }

            // The spacer and the provider header appear only when a TV provider is present.
            tvProvider?.let {
                VerticalSpacer(height = SIDEBAR_DIMENS.itemsSpacing)
                SideBarItemsHeader(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    tvProvider = it,
                )
            }
        }

        // The exit button uses the interaction source counted in the focus flag, so focusing it
        // keeps the bar expanded.
        ExitButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = SIDEBAR_DIMENS.bottomPadding),
            interactionSource = exitInteractionSource,
            focused = isFocused,
            onClick = onExitClick,
        )
    }
}

private fun requestFocusForDisplayMode(
    displayMode: DisplayMode,
    focusRequesterProvider: FocusRequesters,
    isWatchLiveScreen: Boolean,
    isWatchLiveError: Boolean,
) {
    // The checks run in order, so WatchLive with a playback error goes to the first focus whatever
    // the display mode. For example, WatchLive without an error, or any screen with a mode other
    // than OFF, falls to the second focus. A non-WatchLive screen with mode OFF goes to the first
    // focus.
    if (isWatchLiveScreen && isWatchLiveError) {
        focusRequesterProvider.firstFocus.requestFocusSafely("Navigation Host on Sidebar event: #1")
    } else if (displayMode == DisplayMode.OFF && !isWatchLiveScreen) {
        focusRequesterProvider.firstFocus.requestFocusSafely("Navigation Host on Sidebar event: #3")
    } else {
        focusRequesterProvider.secondFocus.requestFocusSafely("Player controls on Sidebar event: #2")
    }
}
