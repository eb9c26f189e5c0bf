/*
 * Draws one live-event row as a pressable list button: the away and home teams side by side, then
 * a right-aligned cluster with the start time (topped by loading text for eligible events) and a
 * status icon. ClickableGameItem is the entry point. It passes a remembered interaction source and
 * its pressed state to ListItemButton, and the private composables below fill the row. The
 * file-level dimens, textStyles and teamLabels instances supply the sizes, text styles and label
 * strings that all of these composables share.
 */
package app.liveevents

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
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
import com.pelveria.msggo.R
import app.theme.appFontFamily
import app.content.ContentItem
import app.content.Side
import app.ui.controls.LargeLoadingText
import app.ui.controls.Spacer as Spacer2
import app.format.date.DateFormatStyle
import app.datetime.formatDateDefault
import app.datetime.formatRelativeDate
import app.eligibility.isEligible
import app.eligibility.isHighlighted
import app.eligibility.isSelectable
import app.schedule.ui.ListItemButton
import app.schedule.ui.iconResFor
import app.teamicon.teamIcon
import app.ui.text.getLanguageCode
import app.ui.text.getStringResource
import app.ui.text.toUpperCaseText
import app.theme.ButtonColorTokens

/**
 * Centers its children in a column fixed at logoSize (86dp) wide. LargeLoadingText, with 16dp end
 * and 2dp bottom padding, is added above the time only when isEligible() is true.
 */
@Composable
private fun EventHeader(liveEvent: ContentItem.LiveEvent) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.width(dimens.logoSize),
    ) {
        if (liveEvent.isEligible()) {
            LargeLoadingText(
                modifier = Modifier
                    .padding(end = dimens.endPadding)
                    .padding(bottom = dimens.borderWidth),
            )
        }
        EventTime(liveEvent)
    }
}

@Composable
fun ClickableGameItem(
    modifier: Modifier,
    game: ContentItem.LiveEvent,
    hasPlaybackPackage: Boolean,
    onClick: () -> Unit,
) {
    // remember keeps the same interaction source across recompositions, so the isPressed state
    // collected from it keeps following this button's own presses.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    ListItemButton(
        modifier,
        onClick,
        interactionSource,
        isPressed,
        game.isSelectable(),
    ) {
        // Weights 2, 2 and 1 split the space left after the 16dp spacers. For example, each team
        // gets two fifths and the time and icon cluster gets one fifth.
        TeamStatus(
            modifier = Modifier.weight(2f),
            game = game,
            teamType = Side.AWAY,
        )
        Spacer2(width = dimens.startPadding)
        TeamStatus(
            modifier = Modifier.weight(2f),
            game = game,
            teamType = Side.HOME,
        )
        Spacer2(width = dimens.startPadding)

        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.weight(1f),
        ) {
            EventHeader(game)
            Spacer2(width = dimens.startPadding)
            // The icon resource is picked by iconResFor from two flags: whether a playback package
            // exists and whether the event is highlighted.
            PaddedIcon(
                iconResFor(
                    hasPlaybackPackage,
                    game.isHighlighted(),
                ),
            )
        }
    }
}

@Composable
private fun EventTime(liveEvent: ContentItem.LiveEvent) {
    // The text comes from TeamLabels.startTimeLabel, so its format depends on whether the event is
    // eligible.
    Text(
        text = teamLabels.startTimeLabel(liveEvent),
        style = textStyles.labelStyle(),
    )
}

/**
 * languageCode defaults to getLanguageCode() at composition and is used to look up the region
 * short name. The name is uppercased and cut to one line with an ellipsis.
 */
@Composable
private fun TeamStatus(
    modifier: Modifier = Modifier,
    game: ContentItem.LiveEvent,
    teamType: Side,
    languageCode: String = getLanguageCode(),
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        teamIcon(game = game, teamType = teamType)
        Spacer2(width = dimens.spacing)
        Column {
            Text(
                text = game.getRegionTeamShortName(teamType, languageCode)
                    .uppercase(),
                style = textStyles.bodyStyle(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The primary team also shows its home/away label.
            with(game) {
                // HOME and AWAY differ, so at most one of the two TeamStatus calls in a row can
                // match primaryTeamType and add the home or away label.
                if (primaryTeamType == teamType) {
                    Spacer2()
                    Text(
                        text = teamLabels.teamTypeLabel(teamType),
                        style = textStyles.titleStyle(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Single instances hold no per-call state and are shared by every composable in this file.
 */
private val dimens = Dimens()
private val textStyles = TextStyles()
private val teamLabels = TeamLabels()

private class Dimens {
    val startPadding: Dp = 16.dp
    val logoSize: Dp = 86.dp
    val spacing: Dp = 8.dp
    val endPadding: Dp = 16.dp
    val borderWidth: Dp = 2.dp
}

private class TeamLabels {
    @Composable
    fun teamTypeLabel(teamType: Side): String {
        // Every side other than HOME, AWAY included, falls to the away string.
        val labelResId = when (teamType) {
            Side.HOME -> R.string.broadcast_team_home
            else -> R.string.broadcast_team_away
        }
        return getStringResource(labelResId)
    }

    @Composable
    fun startTimeLabel(liveEvent: ContentItem.LiveEvent): String {
        // The two branches read different fields. Eligible events format startLocalDateTimeBound
        // with the default format, while the rest format metadata.startLocalDateTimeBound
        // relatively, using the FullBreakLine and Hours styles, and then uppercase it.
        return if (liveEvent.isEligible()) {
            formatDateDefault(liveEvent.startLocalDateTimeBound)
        } else {
            formatRelativeDate(liveEvent.metadata.startLocalDateTimeBound, DateFormatStyle.FullBreakLine, DateFormatStyle.Hours)
                .toUpperCaseText()
        }
    }
}

private class TextStyles {

    /**
     * A new TextStyle is built on each call. This 7sp bold style in the secondary text color is
     * used for the home/away label.
     */
    fun titleStyle() = TextStyle(
        fontFamily = appFontFamily(),
        fontSize = 7.sp,
        fontWeight = FontWeight.Bold,
        color = ButtonColorTokens.secondaryText,
        lineHeight = 9.sp,
    )

    /**
     * Centered, so the time lines up under the loading text in EventHeader's centered column.
     */
    fun labelStyle() = TextStyle(
        fontFamily = appFontFamily(),
        fontSize = 12.sp,
        fontWeight = FontWeight(325),
        lineHeight = 12.sp,
        color = ButtonColorTokens.primaryText,
        textAlign = TextAlign.Center,
    )

    /**
     * Used for the uppercased team names at 12sp with a 14sp line height.
     */
    fun bodyStyle() = TextStyle(
        fontFamily = appFontFamily(),
        fontSize = 12.sp,
        fontWeight = FontWeight(700),
        color = ButtonColorTokens.primaryText,
        lineHeight = 14.sp,
    )
}
