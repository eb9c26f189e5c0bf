/*
 * Renders a horizontal TV row of team filter chips: an "all teams" chip shows text only, and each
 * team chip shows a logo followed by its short name. teamFilterRow reads items, selection and
 * focus bookkeeping from a shared FocusGroupState, gives each chip the focus requester at its own
 * index, and marks a chip selected when its item equals currentItem. teamFilterItem wraps each
 * filter in a toggle button, tracks that button's focus through its own interaction source, and
 * picks the content by TeamFilter subtype. Both content kinds take their text style from
 * FilterChipStyle, so the focus and selection flags reach the text. Spacing and icon sizes come
 * from one private Dimens instance.
 */
package rgh.teamfilter

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import coil.compose.AsyncImage
import com.pelveria.msggo.R
import app.ui.button.ToggleButton as Button
import app.content.model.TeamFilter
import app.ui.focus.FocusGroupState
import app.image.AspectRatio
import app.image.ImageFormat
import app.image.ImageType
import app.ui.text.getLanguageCode as languageCode
import app.ui.text.getStringResource as getString
import rgh.style.FilterChipStyle
import app.ui.controls.Spacer
import app.ui.controls.dpToPx

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun teamFilterRow(
    modifier: Modifier = Modifier,
    teamsListState: FocusGroupState<TeamFilter>,
    onTeamFilterItemSelected: (TeamFilter) -> Unit,
) {
    // The row's group focus requester and its enter and exit rules act on the whole row, so focus
    // moves into and out of it as one group.
    TvLazyRow(
        modifier = modifier
            .focusRequester(teamsListState.groupFocusRequester)
            .focusProperties {
                // entering the row restores focus to the last focused item
                enter = {
                    teamsListState.focusRequesters[teamsListState.focusedIndex ?: teamsListState.currentIndex]
                }
                // Leaving the row sets focusedIndex to currentIndex, so the next entry goes to the
                // current item's requester. For example, with currentIndex 2, re-entering focuses
                // chip 2. Returning FocusRequester.Default lets focus leave along its normal path.
                exit = {
                    teamsListState.focusedIndex = teamsListState.currentIndex
                    FocusRequester.Default
                }
            }
            .focusGroup()
            .fillMaxWidth(),
        state = teamsListState.selection,
        horizontalArrangement = Arrangement.spacedBy(dimens.spacing(), Alignment.CenterHorizontally),
    ) {
        val teamList = teamsListState.items
        // focusRequesters is indexed by the item's position, so it needs an entry for every index
        // in items. Selection is found by comparing each item with currentItem using ==.
        itemsIndexed(teamList) { index, team ->
            teamFilterItem(
                modifier = Modifier.focusRequester(teamsListState.focusRequesters[index]),
                teamFilterItem = team,
                isSelected = teamsListState.currentItem == team,
                onSelect = { onTeamFilterItemSelected(it) },
            )
        }
    }
}

@Composable
private fun teamFilterItem(
    modifier: Modifier,
    teamFilterItem: TeamFilter,
    isSelected: Boolean,
    onSelect: (TeamFilter) -> Unit
) {
    // Remembered so that each chip keeps the same interaction source across recompositions and its
    // focus state stays continuous.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The same focus flag goes both to the button and down to the content, so the chip and its
    // text change together.
    Button(
        modifier = modifier,
        isSelected = isSelected,
        onClick = { onSelect(teamFilterItem) },
        interactionSource = interactionSource,
        isFocused = isFocused,
        content = {
            when (teamFilterItem) {
                is TeamFilter.AllTeams -> allTeamsItem(
                    isFocused = isFocused,
                    isSelected = isSelected
                )
                is TeamFilter.TeamItem -> teamItem(
                    teamItem = teamFilterItem,
                    isFocused = isFocused,
                    isSelected = isSelected
                )
            }
        }
    )
}

@Composable
private fun allTeamsItem(
    isFocused: Boolean,
    isSelected: Boolean
) {
    Text(
        text = getString(R.string.schedule_games_teams_filter_all_teams),
        textAlign = TextAlign.Center,
        style = FilterChipStyle.textStyle(isFocused = isFocused, isSelected = isSelected),
    )
}

@Composable
private fun teamItem(
    teamItem: TeamFilter.TeamItem,
    isFocused: Boolean,
    isSelected: Boolean,
) {
    // The logo is requested at a pixel width that matches the size it is drawn at in dp, so the
    // fetched image fits its on-screen slot.
    val iconSizePx = dpToPx(dimens.iconSize())

    AsyncImage(
        model = teamItem.team.imageUrl(
            aspectRatio = AspectRatio.AR1x1,
            imageType = ImageType.Logo,
            widthPx = iconSizePx,
            fileExtension = ImageFormat.PNG
        ),
        contentDescription = null,
        modifier = Modifier.size(dimens.iconSize()),
        contentScale = ContentScale.Fit,
    )

    Spacer(
        width = dimens.itemSpacing()
    )

    // The name is localized by the current language code.
    Text(
        text = teamItem.team.shortName(languageCode()),
        style = FilterChipStyle.textStyle(isFocused = isFocused, isSelected = isSelected),
    )
}

/**
 * Dimension values used in the TeamFilter component.
 */
private val dimens = Dimens()

/**
 * Holds the fixed spacing and icon sizes, exposed through getters: 12dp between chips, 8dp between
 * a logo and its name, and 30dp for the logo.
 */
private class Dimens {
    private val spacingDp = 12.dp
    fun spacing() = spacingDp

    private val itemSpacingDp = 8.dp
    fun itemSpacing() = itemSpacingDp

    private val iconSizeDp = 30.dp
    fun iconSize() = iconSizeDp
}
