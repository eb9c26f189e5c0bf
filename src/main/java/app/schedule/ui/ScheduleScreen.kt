package app.schedule.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.datepicker.DateSelectorScreen
import app.di.AppModules
import app.di.PreviewInjector
import app.liveevents.GamesScreen
import app.schedule.ScheduleViewModel
import app.schedule.ScreenViewModel
import app.schedule.ScheduleEvent as UiEvent
import app.tabs.Tab.ChannelsTab
import app.tabs.Tab.GamesTab
import app.compose.Container as BasicScreen
import kotlin.reflect.KClass
import org.koin.androidx.compose.koinViewModel

@Composable
public fun ScheduleRoute(
    // Previews resolve the view model from the preview injector instead of Koin.
    viewModel: ScheduleViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // remember runs the preview injector setup and resolution once per composition instead of
        // on every recomposition. The resolver returns an untyped value, so it is cast to
        // ScheduleViewModel.
        remember {
            PreviewInjector.setModules(AppModules.modules)
            PreviewInjector.factory().resolver
                .get(ScheduleViewModel::class, null, true, emptyArray<KClass<*>>(), false) as ScheduleViewModel
        }
    },
) {
    // The content receives only the state and an event callback, never the view model itself.
    ScheduleContent(
        uiState = viewModel.uiState,
        onUiEvent = viewModel::onUiEvent,
    )
}

@Composable
private fun ScheduleContent(
    uiState: ScreenViewModel,
    onUiEvent: (UiEvent) -> Unit,
) {
    BasicScreen {
        Column(modifier = Modifier.fillMaxSize()) {
            // The state's screen object decides what is drawn, and it gets the same state and
            // event callback.
            uiState.uiState.render(uiState, onUiEvent)
        }
    }
}

@Composable
public fun ScheduleScreen(
    uiState: ScreenViewModel,
    onUiEvent: (UiEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(cardTokens.padding)
            .focusProperties {
                // Restore focus to the last focused element if it still belongs to the selected tab.
                enter = {
                    when {
                        // While loading, focus enters the first tab button. tabFocusRequesters
                        // must not be empty, or first() throws NoSuchElementException.
                        uiState.isLoading -> uiState.tabFocusRequesters.first()
                        uiState.selectedTab is GamesTab ->
                            if (uiState.playbackFlow.items.isEmpty()) {
                                // With no games there is no item to restore, so focus lands on the
                                // first tab.
                                uiState.tabFocusRequesters.first()
                            } else {
                                // Restore only the shared header, this tab's header or footer, or
                                // one of this tab's items. A requester left from the other tab
                                // falls to Default so Compose picks the target. A null last
                                // requester also ends as Default.
                                when {
                                    uiState.focusRequester == uiState.headerFocusRequester ->
                                        uiState.focusRequester
                                    uiState.focusRequester == uiState.gamesHeader.focusRequester ->
                                        uiState.focusRequester
                                    uiState.focusRequester == uiState.gamesFooter.focusRequester ->
                                        uiState.focusRequester
                                    uiState.playbackFlow.containsFocusRequester(uiState.focusRequester) ->
                                        uiState.focusRequester
                                    else -> FocusRequester.Default
                                } ?: FocusRequester.Default
                            }
                        // Same rule as the games branch, checked against the channel header,
                        // footer and items.
                        uiState.selectedTab is ChannelsTab ->
                            if (uiState.noticeFlow.items.isEmpty()) {
                                uiState.tabFocusRequesters.first()
                            } else {
                                when {
                                    uiState.focusRequester == uiState.headerFocusRequester ->
                                        uiState.focusRequester
                                    uiState.focusRequester == uiState.channelsHeader.focusRequester ->
                                        uiState.focusRequester
                                    uiState.focusRequester == uiState.channelsFooter.focusRequester ->
                                        uiState.focusRequester
                                    uiState.noticeFlow.containsFocusRequester(uiState.focusRequester) ->
                                        uiState.focusRequester
                                    else -> FocusRequester.Default
                                } ?: FocusRequester.Default
                            }
                        else -> FocusRequester.Default
                    }
                }
            }
            .focusable(),
        verticalArrangement = Arrangement.spacedBy(cardTokens.spacing),
    ) {
        // The tab row comes first in the column, so it sits above the selected tab's content.
        ScheduleTabRow(
            uiState = uiState,
            onTabClicked = { onUiEvent(UiEvent.ScheduleTypeSelected(it)) },
        )

        when (uiState.selectedTab) {
            ChannelsTab -> DateSelectorScreen(uiState, onUiEvent)
            GamesTab -> GamesScreen(uiState, onUiEvent)
        }
    }
}

private val cardTokens = object {
    val spacing = 12.dp
    val padding = PaddingValues(start = 12.dp, top = 22.dp, end = 24.dp, bottom = 8.dp)
}
