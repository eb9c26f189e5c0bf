/*
 * Draws the schedule header as a horizontally centered TV lazy row with one fixed-size Button per
 * tab from the view model. The view model supplies the tab list, the selected tab and its index, a
 * header focus requester and one focus requester per tab position. The row and each button attach
 * these requesters, so focus that enters the header lands on the selected tab. A click only passes
 * the tab to onItemClicked, and the caller must change the selection. Each button's colors follow
 * selection, while its border and text style follow both selection and its own focus.
 */
package app.schedule.ui

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import app.schedule.ScreenViewModel
import app.tabs.Tab
import androidx.compose.material3.Button
import rgh.style.FilterChipStyle

/**
 * One instance shared by every call, mapping each tab to its localized title.
 */
private val titles = TabTitles()
/**
 * Tab width, height, spacing and corner shape, created once for the whole file.
 */
private val dimens = TabDimens()

/**
 * The opt-in covers the experimental focus enter redirection set inside focusProperties below.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Suppress("FunctionNaming")
@Composable
fun ScheduleTabRow(modifier: Modifier = Modifier, uiState: ScreenViewModel, onItemClicked: (Tab) -> Unit) {
    // The row is a focus group so it can hold headerFocusRequester, and focus that enters the
    // row is sent on to the selected tab.
    TvLazyRow(
        modifier =
            modifier
                .focusRequester(uiState.headerFocusRequester)
                .focusProperties {
                    // The requester is looked up by selectedTabIndex, so tabFocusRequesters must
                    // have an entry at that index; with selectedTabIndex 1, focus entering the row
                    // goes to the second tab's button.
                    enter = { uiState.tabFocusRequesters[uiState.selectedTabIndex] }
                }.focusGroup()
                // Keep the header focus requester current whenever the row gains focus
                .onFocusChanged { if (it.hasFocus) uiState.focusRequester = uiState.headerFocusRequester }
                .fillMaxWidth(),
        horizontalArrangement =
            Arrangement.spacedBy(
                space = dimens.tabSpacing,
                alignment = Alignment.CenterHorizontally,
            ),
        content =
            {
                val list = uiState.tabs
                itemsIndexed(list) { position, tab ->
                    val selected = uiState.selectedTab == tab
                    // Remembered per item, so each tab keeps its own source across recompositions.
                    // The Button reports focus into it, and the border and text style read the
                    // focused state from it.
                    val interactionSource = remember { MutableInteractionSource() }
                    // Reading value from this State subscribes the item to focus changes, so
                    // gaining or losing focus recomposes just this tab with the new border and
                    // text style.
                    val collectIsFocusedAsState = interactionSource.collectIsFocusedAsState()
                    val isButtonFocused = collectIsFocusedAsState.value
                    // The position indexes tabFocusRequesters, so that list needs an entry for
                    // every tab, in the same order as uiState.tabs.
                    Button(
                        onClick = { onItemClicked(tab) },
                        modifier =
                            Modifier
                                .width(dimens.tabWidth)
                                .height(dimens.tabHeight)
                                .focusRequester(uiState.tabFocusRequesters[position]),
                        interactionSource = interactionSource,
                        shape = dimens.focusBorder,
                        colors = ScheduleStyles.selectedColors(isSelected = selected),
                        border = ScheduleStyles.selectedBorder(isButtonFocused, selected),
                        contentPadding = PaddingValues(all = 0.dp),
                        content = {
                            Text(
                                text = titles.titleFor(tab),
                                style = FilterChipStyle.textStyle(isButtonFocused, selected),
                            )
                        },
                    )
                }
            },
    )
}
