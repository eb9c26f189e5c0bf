/*
 * Renders a matchup card for a live event: the home and away team icons around an uppercased
 * separator, then a title, the event description and a "starts in" line with the formatted start
 * time. TeamCard picks the layout from deviceType: phones put the icons and the text side by side
 * under a divider, and other devices stack them centered. TeamNames and TeamInfo take sizes,
 * strings and styles from three file-level instances, dimens, labels and textStyles, which every
 * card shares. Text styles come from @Composable getters, so each read builds a new TextStyle and
 * must happen during composition.
 */
package app.teamcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.content.ContentItem.LiveEvent
import app.content.Side
import app.datetime.formatDate
import device.DeviceType2 as DeviceType
import app.theme.appFontFamily
import app.format.date.DateFormatStyle
import com.pelveria.msggo.R
import app.teamicon.teamIcon as TeamIcon
import app.ui.controls.Spacer
import app.ui.controls.rememberDeviceDp as deviceDp
import app.ui.controls.rememberDeviceSp as deviceSp
import app.ui.text.getLanguageCode as currentLanguage
import app.ui.text.getStringResource as localizedString

@Suppress("UndocumentedPublicFunction")
@Composable
public fun TeamCard(
    contentItem: LiveEvent,
    deviceType: DeviceType,
) {
    // On phones, equal compactGap spacers (12.dp) sit above and below the divider, and the names
    // and info share one Row with mediumGap (16.dp) between them.
    if (deviceType.isPhone) {
        Column {
            Spacer(height = dimens.compactGap)
            Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.divider)
            Spacer(height = dimens.compactGap)
            Row(verticalAlignment = Alignment.CenterVertically) {
                TeamNames(contentItem = contentItem)
                Spacer(width = dimens.mediumGap)
                TeamInfo(contentItem = contentItem, deviceType = deviceType)
            }
        }
    } else {
        // Other devices stack names above info, centered across the full width, with xLargeGap
        // (24.dp) before each.
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(height = dimens.xLargeGap)
            TeamNames(contentItem = contentItem)
            Spacer(height = dimens.xLargeGap)
            TeamInfo(contentItem = contentItem, deviceType = deviceType)
        }
    }
}

/**
 * Places the home icon, the separator and the away icon in that order, spaced by teamIconSpacing;
 * the modifier parameter applies only to this Row.
 */
@Composable
private fun TeamNames(modifier: Modifier = Modifier, contentItem: LiveEvent) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimens.teamIconSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TeamIcon(dimens.imageSize, contentItem, Side.HOME)
        // Shows the shared separator in upper case here, while matchTitle keeps it as stored.
        Text(text = labels.separator.uppercase(), style = textStyles.headerStyle)
        TeamIcon(dimens.imageSize, contentItem, Side.AWAY)
    }
}

@Suppress("LongMethod")
@Composable
private fun TeamInfo(contentItem: LiveEvent, deviceType: DeviceType) {
    // The column alignment and each textAlign both depend on isPhone, so phone text starts at the
    // leading edge beside the icons and other devices center every line; a null textAlign keeps
    // Text's default.
    Column(
        verticalArrangement = Arrangement.spacedBy(dimens.ppgDescriptionSpacing),
        horizontalAlignment = if (deviceType.isPhone) Alignment.Start else Alignment.CenterHorizontally,
    ) {
        // The language code is read once and passed to both the title and the description, so the
        // two texts use the same language.
        val language = currentLanguage()
        Text(
            text = labels.matchTitle(contentItem, language),
            textAlign = if (deviceType.isPhone) null else TextAlign.Center,
            style = textStyles.titleStyle,
        )
        Text(
            text = contentItem.description(language),
            textAlign = if (deviceType.isPhone) null else TextAlign.Center,
            style = textStyles.subtitleStyle,
        )
        // The "starts in" label uses the title style and the date uses the subtitle style,
        // separated by smallGap (8.dp).
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = labels.startsIn(),
                style = textStyles.titleStyle,
            )
            Spacer(width = dimens.smallGap)
            Text(
                text = formatDate(contentItem.startLocalDateTimeBound, DateFormatStyle.Full),
                style = textStyles.subtitleStyle,
            )
        }
    }
}

@Suppress("UndocumentedDeclaration")
public class TeamCardLabels {

    /**
     * TeamNames and matchTitle both read this value.
     */
    public val separator: String = "vs"

    @Composable
    public fun startsIn(): String = localizedString(R.string.starts_in)

    // Home and away team joined by the separator, cached per item and language.
    @Composable
    public fun matchTitle(contentItem: LiveEvent, language: String): String = remember(contentItem, language) {
        // Because remember is keyed on the item and the language, a change to either rebuilds the
        // string; for example, regions "A" and "B" with short names "X" and "Y" give "A X vs B Y".
        contentItem.getTeamRegion(Side.HOME) + " " +
            contentItem.getTeamShortName(Side.HOME, language) + " " +
            separator + " " +
            contentItem.getTeamRegion(Side.AWAY) + " " +
            contentItem.getTeamShortName(Side.AWAY, language)
    }
}

@Suppress("UndocumentedDeclaration")
public class TeamCardTextStyles {
    /**
     * The three styles share color and font family and differ only in weight and in which dimens
     * size pair they read.
     */
    public val subtitleStyle: TextStyle
        @Composable get() = TextStyle(
            color = AppColors.textPrimary,
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = dimens.ppgDescriptionFontSize,
            lineHeight = dimens.ppgDescriptionLineHeight,
        )

    public val titleStyle: TextStyle
        @Composable get() = TextStyle(
            color = AppColors.textPrimary,
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = dimens.ppgTitleFontSize,
            lineHeight = dimens.ppgTitleLineHeight,
        )

    /**
     * In this card, headerStyle is used only for the separator text.
     */
    public val headerStyle: TextStyle
        @Composable get() = TextStyle(
            color = AppColors.textPrimary,
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = dimens.vsFontSize,
            lineHeight = dimens.vsLineHeight,
        )
}

// Delegated values use the Tv entry on that device type and the default elsewhere.
@Suppress("MemberVisibilityCanBePrivate", "MagicNumber", "UndocumentedDeclaration")
public class TeamCardDimens {

    /**
     * teamIconSpacing and the four gap values are fixed on every device; only the delegated values
     * vary.
     */
    public val teamIconSpacing: Dp = 8.dp

    /**
     * Spaces the three TeamInfo rows: 8.dp on Tv and 4.dp elsewhere.
     */
    public val ppgDescriptionSpacing: Dp by deviceDp(DeviceType.Tv to 8.dp, default = 4.dp)

    public val imageSize: Dp by deviceDp(DeviceType.Tv to 36.dp, default = 34.dp)

    public val smallGap: Dp = 8.dp
    public val compactGap: Dp = 12.dp
    public val mediumGap: Dp = 16.dp
    public val xLargeGap: Dp = 24.dp

    /**
     * On Tv every text pair shrinks to a 10.sp font on a 12.sp line; elsewhere the vs and
     * description pairs are 14/18.sp and the title pair is 16/20.sp.
     */
    public val vsLineHeight: TextUnit by deviceSp(DeviceType.Tv to 12.sp, default = 18.sp)

    public val vsFontSize: TextUnit by deviceSp(DeviceType.Tv to 10.sp, default = 14.sp)

    public val ppgTitleLineHeight: TextUnit by deviceSp(DeviceType.Tv to 12.sp, default = 20.sp)

    public val ppgTitleFontSize: TextUnit by deviceSp(DeviceType.Tv to 10.sp, default = 16.sp)

    public val ppgDescriptionLineHeight: TextUnit by deviceSp(DeviceType.Tv to 12.sp, default = 18.sp)

    public val ppgDescriptionFontSize: TextUnit by deviceSp(DeviceType.Tv to 10.sp, default = 14.sp)
}

/**
 * dimens is public while labels and textStyles stay private; each of the three is a single
 * instance that every TeamCard shares.
 */
public val dimens: TeamCardDimens = TeamCardDimens()
private val labels: TeamCardLabels = TeamCardLabels()
private val textStyles: TeamCardTextStyles = TeamCardTextStyles()
