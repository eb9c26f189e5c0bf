/*
 * Renders one row of an EPG schedule list as a focusable button with a title, a description, and a
 * details block holding an optional loading text, the start date and a trailing icon.
 * showEpgScheduleItem owns the focus state and the language code and passes them down to the
 * private builders, which lay out their parts in the button's row. The three parts share the row
 * by weights 2, 2 and 1. Spacing and text styles come from single file-level instances that every
 * row shares.
 */
package app.datepicker

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AssetFactory
import app.content.ContentItem
import app.datetime.formatDateDefault
import app.eligibility.Eligibility
import app.liveevents.PaddedIcon
import app.schedule.ui.ListItemButton
import app.schedule.ui.iconResFor
import app.theme.ButtonColorTokens
import app.ui.controls.LargeLoadingText
import app.ui.controls.Spacer
import app.ui.text.getLanguageCode
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.Text

/**
 * Single instances created once per process and shared by every row, so the values are not rebuilt
 * on each recomposition.
 */
private val dimens = EpgDimens()
private val textStyles = EpgTextStyles()

@Composable
fun showEpgScheduleItem(
    modifier: Modifier,
    epgSchedule: ContentItem.EpgSchedule,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the same source, and with it the collected focus state, survives
    // recompositions; a new source on each pass would reset isFocused to false.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val lang = getLanguageCode()
    // The button's highlight follows keyboard or remote focus, not the selected argument; selected
    // only changes which icon the details block shows.
    ListItemButton(
        modifier = modifier,
        onClick = onClick,
        interactionSource = interactionSource,
        isSelected = isFocused,
        isEnabled = Eligibility.isEnabled(epgSchedule),
    ) {
        // With weights 2, 2 and 1, the width left after the spacers and icon is split as two
        // fifths to the title, two fifths to the description and one fifth to the date block.
        showEpgItemTitle(
            modifier = Modifier.weight(2f),
            lang = lang,
            epgItem = epgSchedule,
        )
        Spacer(width = dimens.itemSpacing)
        showEpgItemDescription(
            modifier = Modifier.weight(2f),
            lang = lang,
            epgItem = epgSchedule,
        )
        Spacer(width = dimens.itemSpacing)
        showEpgScheduleDetails(
            modifier = Modifier.weight(1f),
            epgSchedule = epgSchedule,
            selected = selected,
        )
    }
}

@Composable
private fun showProgramDate(
    programDate: String,
) = Text(
    text = programDate,
    style = textStyles.date,
)

@Composable
private fun showEpgScheduleDetails(
    modifier: Modifier,
    epgSchedule: ContentItem.EpgSchedule,
    selected: Boolean,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
        ) {
            // The loading text is stacked above the date only when eligibility reports it, so the
            // column holds either one or two lines.
            if (Eligibility.showsLoadingText(epgSchedule)) LargeLoadingText()
            showProgramDate(
                programDate = formatDateDefault(epgSchedule.startLocalDateTimeBound),
            )
        }
    }
    // The spacer and the icon are placed in the caller's row, after the date.
    Spacer(width = dimens.iconSpacing)
    // The icon is picked from both the row's selected flag and the schedule's playback state.
    PaddedIcon(iconResFor(selected, Eligibility.playbackState(epgSchedule)))
}

@Composable
private fun showEpgItemTitle(
    modifier: Modifier,
    lang: String,
    epgItem: ContentItem.EpgSchedule,
) = Text(
    text = epgItem.title(lang).uppercase(),
    modifier = modifier,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = textStyles.title,
)

@Composable
private fun showEpgItemDescription(
    modifier: Modifier,
    lang: String,
    epgItem: ContentItem.EpgSchedule,
) = Text(
    text = epgItem.description(lang).uppercase(),
    modifier = modifier,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = textStyles.description,
)

private class EpgDimens {
    val itemSpacing: Dp = 16.dp
    val iconSpacing: Dp = 16.dp
}

private class EpgTextStyles {
    val description: TextStyle =
        TextStyle(
            color = ButtonColorTokens.contentColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AssetFactory.fontFamily(),
            lineHeight = 12.sp,
        )
    /**
     * Derived by copy, so title and date keep the description's colour, 12sp size, font family and
     * line height; only weight or alignment differs.
     */
    val title = description.copy(fontWeight = FontWeight.Bold)
    val date = description.copy(textAlign = TextAlign.End)
}
