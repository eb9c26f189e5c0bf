/*
 * Renders the text block shown for a focused content item: an optional title, an optional
 * description and an optional start time, stacked vertically with spacers between them.
 * ContentItemText resolves each piece through buildTitle, resolveDescription and resolveStartTime.
 * It then styles them with the file-private textStyles, typography and spacing objects.
 */
package app.indicator

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.ContentItem
import app.content.Side
import app.datetime.formatDate
import app.format.date.DateFormatStyle
import app.theme.ButtonColorTokens
import app.theme.appFontFamily
import app.ui.controls.Spacer
import app.ui.controls.rememberDeviceSp
import app.ui.text.getLanguageCode
import device.DeviceType2 as DeviceType
import java.util.Locale

@Composable
fun ContentItemText(
    contentItem: ContentItem,
    deviceType: DeviceType,
    isFocused: Boolean
) {

    // Returning before any composable call means an unfocused item adds nothing to the layout, not
    // even spacers.
    if (!isFocused) return
    val locale = getLanguageCode()

    val title = contentItem.buildTitle(language = locale, deviceType = deviceType)
    val description = resolveDescription(contentItem, locale)

    title?.let {
        // Live events get more rows because their title spans several lines. On a phone the lines
        // are away region, away name, VS, home region and home name, so 5 lines. Elsewhere region
        // and name share a line, giving 3. Other items get 2.
        Text(
            text = it,
            style = textStyles.titleStyle(),
            maxLines = if (deviceType == DeviceType.Phone && contentItem is ContentItem.LiveEvent) 5 else if (contentItem is ContentItem.LiveEvent) 3 else 2,
            overflow = TextOverflow.Ellipsis,
        )

        // The 8dp title gap plus the 16dp gap before the description puts 24dp between title and
        // description.
        Spacer(height = spacing.titleGap)
    }

    if (description.isNotBlank()) {
        Spacer(height = spacing.descriptionGapBefore)

        Text(
            text = description,
            style = textStyles.descriptionStyle(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        // This gap follows the 16dp gap before the start time, so description and start time sit
        // 32dp apart.
        Spacer(height = spacing.descriptionGapAfter)
    }

    // Blank for anything that is neither an EPG type nor a live event, which skips both the spacer
    // and the text.
    val startTime = resolveStartTime(contentItem)

    if (startTime.isNotBlank()) {
        Spacer(height = spacing.startTimeGapBefore)

        Text(
            text = startTime,
            style = textStyles.startTimeStyle(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }

}

@Composable
fun ContentItem.buildTitle(
    language: String,
    deviceType: DeviceType
): AnnotatedString? {
    val contentItem = this
    // Keyed on item, language and device type, so the string is rebuilt only when one of them
    // changes. Returning null from the lambda gives a PromoImage no title, so ContentItemText
    // draws neither the title text nor its spacer.
    return remember(contentItem, language, deviceType) {
        buildAnnotatedString {
            when (contentItem) {
                // Promo images have no title
                is ContentItem.PromoImage -> return@remember null
                is ContentItem.LiveEvent -> {
                    val separator = if (deviceType.isPhone) "\n" else " "
                    // trim drops the separator when the region or the name is empty. For example,
                    // region "" and name "abc" gives " abc", which becomes "ABC".
                    val home =
                        (contentItem.getTeamRegion(Side.HOME).plus(separator)
                            .plus(contentItem.getTeamShortName(Side.HOME, language)))
                            .trim()
                            .uppercase(Locale.ROOT)
                    val away =
                        (contentItem.getTeamRegion(Side.AWAY).plus(separator).plus(
                            contentItem.getTeamShortName(Side.AWAY, language)
                        )).trim().uppercase(Locale.ROOT)
                    // The away team is listed first, then VS, then the home team, each on its own
                    // line.
                    if (away.isNotBlank()) {
                        withStyle(textStyles.teamSpan) { append(away) }
                        append("\n")
                    }
                    // VS appears only when both sides have text, so a one-sided event shows just
                    // that team.
                    if (away.isNotBlank() && home.isNotBlank()) {
                        withStyle(textStyles.vsSpan) { append("VS") }
                    }

                    if (home.isNotBlank()) {
                        append("\n")
                        withStyle(textStyles.teamSpan) { append(home) }
                    }
                }

                else -> {
                    withStyle(textStyles.teamSpan) {
                        append(contentItem.title(language))
                    }
                }
            }
        }
    }
}

@Composable
private fun resolveDescription(contentItem: ContentItem, locale: String): String {
    val description = when {
        // The class test matches exact runtime classes, so only LiveChannel and Episode items show
        // their own description.
        contentItem::class in descriptionContentTypes -> {
            contentItem.description(locale)
        }
        // A PromoImage has no title from buildTitle, so its title text is shown here as the
        // description instead.
        contentItem is ContentItem.PromoImage -> {
            contentItem.title(locale)
        }
        else -> ""
    }
    return description
}
@Composable
private fun resolveStartTime(contentItem: ContentItem): String {
    val formatted = if (contentItem.isEpgContentType() || contentItem is ContentItem.LiveEvent) {
        formatDate(
            contentItem.startLocalDateTimeBound,
            DateFormatStyle.FullHero
        )
    } else {
        ""
    }
    return formatted
}

private val textStyles = object {
    @Composable
    fun descriptionStyle(): TextStyle {
        val descriptionTextStyle = TextStyle(
            fontFamily = appFontFamily(),
            color = ButtonColorTokens.secondaryTextColor,
            fontSize = typography.descriptionFontSize,
            fontWeight = FontWeight.Normal,
            lineHeight = typography.descriptionLineHeight
        )
        return descriptionTextStyle
    }

    val teamSpan = SpanStyle(
        fontFamily = appFontFamily(),
        fontWeight = FontWeight.Bold,
        fontSize = 36.sp
    )

    val vsSpan = SpanStyle(
        fontFamily = appFontFamily(),
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp
    )

    // This style sets no font size; the title's size comes from the 36sp and 18sp spans inside the
    // annotated string.
    @Composable
    fun titleStyle(): TextStyle {
        val titleTextStyle = TextStyle(
            fontFamily = appFontFamily(),
            color = ButtonColorTokens.primaryTextColor,
        )
        return titleTextStyle
    }

    fun startTimeStyle(): TextStyle =
        TextStyle(
            fontFamily = appFontFamily(),
            color = ButtonColorTokens.secondaryTextColor,
            fontSize = typography.startTimeFontSize,
            fontWeight = FontWeight.Normal,
            lineHeight = typography.startTimeLineHeight
        )
}

/**
 * Description and start time share these values: 12sp on Tv, otherwise 16sp for the font size and
 * 20sp for the line height, as passed to rememberDeviceSp.
 */
private val typography = object {
    private val fontSize by rememberDeviceSp(
        vals = *arrayOf(
            DeviceType.Tv to 12.sp,
        ),
        default = 16.sp
    )
    private val lineHeight by rememberDeviceSp(
        vals = *arrayOf(
            DeviceType.Tv to 12.sp,
        ),
        default = 20.sp
    )
    val descriptionFontSize: TextUnit = fontSize
    val startTimeFontSize: TextUnit = fontSize
    val startTimeLineHeight: TextUnit = lineHeight
    val descriptionLineHeight: TextUnit = lineHeight

}

private val spacing = object {
    private val descriptionGap = 16.dp
    private val startTimeGap = 16.dp
    val descriptionGapAfter: Dp = descriptionGap
    val startTimeGapBefore: Dp = startTimeGap
    // Aliases the start-time gap, so all description and start-time gaps are 16dp.
    val descriptionGapBefore: Dp = startTimeGapBefore
    val titleGap: Dp = 8.dp
}


private val descriptionContentTypes = listOf(
    ContentItem.LiveChannel::class,
    ContentItem.Episode::class
)
