package app.liveevents

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.itemsIndexed
import app.content.ContentItem
import app.games.defaultFocusIndex
import app.games.isUpcoming
import app.schedule.ScheduleEvent
import app.schedule.ScreenViewModel
import app.ui.controls.dpToPx
import app.ui.controls.requestFocusSafely
import app.ui.focus.visibleItemIndices
import app.theme.AppColors
import kotlin.math.roundToInt

/**
 * Renders a column of [ClickableGameItem]s with TV focus handling.
 *
 * Hoisting notes:
 * - Restores focus to the last selected list item via `focusRequesters`.
 * - Passes selection events up via [onUiEvent]:
 *   - `LockPressed` when the user lacks a playback package
 *   - `SelectUpcomingGame` when the game hasn't started yet
 *   - `PlayGame` when the game is available to watch
 */
@Composable
fun GamesList(
    modifier: Modifier = Modifier,
    uiState: ScreenViewModel,
    onUiEvent: (ScheduleEvent) -> Unit,
) {
    val pivotOffsets = PivotOffsets()

    BoxWithConstraints {
        // Pixel offset for scrollToItem, negated so the item lands that fraction of the height past
        // the list start. With a 1000px height and a childFraction of 0.5 it is -500.
        val scrollOffset = -(dpToPx(maxHeight) * pivotOffsets.childFraction).roundToInt()

        TvLazyColumn(
            modifier = modifier.fillMaxHeight(),
            state = uiState.gamesState.listState,
            pivotOffsets = pivotOffsets,
        ) {
            val items = uiState.gamesState.items
            itemsIndexed(items = items) { index, game ->
                val hasPlaybackPackage = remember(uiState.entitlements, game) {
                    uiState.entitlements.hasPlaybackPackage(game)
                }
                // focusRequesters is indexed like items, so it needs at least as many entries as
                // there are items.
                val focusRequester = uiState.gamesState.focusRequesters[index]

                // The click records its index so that FocusOnGameEffect can return focus to this
                // item.
                ClickableGameItem(
                    game = game,
                    hasPlaybackPackage = hasPlaybackPackage,
                    onClick = {
                        game.sendGameEvent(
                            hasPlaybackPackage = hasPlaybackPackage,
                            onUiEvent = onUiEvent,
                        )

                        uiState.gamesState.focusedIndex = index
                    },
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged { state ->
                            if (state.hasFocus) {
                                // Makes this item the focus target to restore while it holds
                                // focus.
                                uiState.focusRequester = uiState.gamesState.focusRequesters[index]
                            }
                        },
                )

                // Dividers go only between items, so none follows the last one.
                if (index < uiState.gamesState.items.lastIndex) {
                    Divider(thickness = 1.dp, color = AppColors.divider)
                }
            }
        }

        FocusOnGameEffect(uiState = uiState, scrollOffset = scrollOffset)
    }
}

/**
 * Scrolls to the remembered game (or the default one) when it isn't visible, then focuses it.
 */
@Composable
private fun FocusOnGameEffect(uiState: ScreenViewModel, scrollOffset: Int) {
    // Reruns when the flow or its requester list is replaced.
    LaunchedEffect(uiState.gamesState, uiState.gamesState.focusRequesters) {
        val games = uiState.gamesState
        val index = games.focusedIndex ?: games.items.defaultFocusIndex()
        // Cleared right after it is read, so a remembered index is used once and later runs fall
        // back to the default.
        games.focusedIndex = null
        // Scrolls only when the target is off screen, so a visible item doesn't jump.
        if (!games.listState.visibleItemIndices().contains(index)) {
            games.listState.scrollToItem(index, scrollOffset)
        }
        // getOrNull skips focusing when the index has no requester.
        uiState.gamesState.focusRequesters.getOrNull(index)?.requestFocusSafely("Game: $index.")
    }
}

/**
 * Sends the appropriate screen event for a selected game.
 *
 * Without a playback package, a lock event is sent.
 * If the game hasn't started yet, the upcoming game is selected.
 * Otherwise, the game is played.
 */
private fun ContentItem.LiveEvent.sendGameEvent(
    hasPlaybackPackage: Boolean,
    onUiEvent: (ScheduleEvent) -> Unit,
) {
    onUiEvent(
        when {
            // The package check comes first, so a user without a package gets the lock event even
            // for upcoming games.
            !hasPlaybackPackage -> ScheduleEvent.LockPressed(this)
            isUpcoming -> ScheduleEvent.SelectUpcomingGame(this)
            else -> ScheduleEvent.PlayGame(this)
        }
    )
}
