/*
 * Draws a focusable, clickable content card in Jetpack Compose: a Coil image inside a bordered
 * box, with an optional one-line title and an optional one-line description below it.
 * ContentItemCard2 takes its width from imageWidth or, when that is unspecified, from the layout
 * constraints, and passes that width through DpToPx to build the image URL. A remembered
 * interaction source records focus, and the focus state picks the border colour. The describe
 * helper chooses the second text line: the formatted start date for live items, otherwise the
 * localized description.
 */
package app.ui.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.content.ContentItem
import app.format.date.DateFormatStyle
import app.datetime.formatDate as formatLocalDateTime
import androidx.compose.ui.text.font.FontWeight
import app.image.AspectRatio
import app.theme.AppColors
import app.ui.controls.dpToPx as DpToPx
import app.theme.AppFontFamily
import app.ui.text.getLanguageCode
import device.DeviceType2

/**
 * Getters return fixed values on every read. iconGap also sets the border's corner radius, textGap
 * the border width and edgeGap the image's corner clip.
 */
private val spacing = object {
    val titleTop: Dp get() = 12.dp
    val descriptionTop: Dp get() = 2.dp
    val edgeGap: Dp get() = 2.dp
    val textGap: Dp get() = 2.dp
    val iconGap: Dp get() = 2.dp
}

/**
 * Each style multiplies its theme colour's alpha by the caller's alpha, so the caller can fade the
 * text without touching the image.
 */
private val textStyles = object {
    @Composable
    fun titleStyle(alpha: Float) = TextStyle(
        color = AppColors.textPrimary.copy(alpha = alpha),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AppFontFamily
    )

    @Composable
    fun descriptionStyle(alpha: Float) = TextStyle(
        color = AppColors.accent.copy(alpha = alpha),
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontFamily
    )
}

// Rounded shape of the card's focus border.
val LocalContentItemCardSpacing: Shape
    get() = RoundedCornerShape(spacing.iconGap)

/**
 * The content slot is drawn over the image inside the bordered box. enabled only gates clicks,
 * because the separate focusable modifier takes no enabled flag, so a disabled card can still take
 * focus and show the accent border.
 */
@Composable
fun ContentItemCard2(
    modifier: Modifier = Modifier,
    contentItem: ContentItem,
    deviceType: DeviceType2,
    alpha: Float,
    aspectRatio: AspectRatio,
    imageWidth: Dp,
    content: @Composable BoxScope.() -> Unit,
    enabled: Boolean = true,
    itemClick: (ContentItem) -> Unit,
) {
    // The source is remembered so it survives recomposition. The focusable modifier emits focus
    // events into it, and isFocused turns them into state that recomposes the border.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // With Dp.Unspecified no width is forced, and the card sizes from the caller's modifier and
    // the parent constraints.
    val baseModifier = modifier.then(
        if (imageWidth != Dp.Unspecified)
            Modifier.width(imageWidth)
        else
            Modifier
    )

    val onFocusModifier = Modifier
        .focusable(interactionSource = interactionSource)

    // BoxWithConstraints is used so maxWidth is available as the image width when none is given.
    BoxWithConstraints(
        modifier = baseModifier
            .wrapContentHeight()
            .then(onFocusModifier)
            .clickable(enabled = enabled, onClick = { itemClick(contentItem) })
    ) {
        Column(
            modifier = Modifier.wrapContentHeight()
        ) {
            // The stroke is 2dp wide and uses the accent colour only while focused.
            val cardBorder = Modifier.border(
                border = BorderStroke(
                    width = spacing.textGap,
                    color = if (isFocused) {
                        AppColors.accent
                    } else {
                        AppColors.border
                    }
                ),
                shape = LocalContentItemCardSpacing
            )

            Box(
                modifier = cardBorder
            ) {
                // Without an explicit width the image is requested at the available width.
                val widthPx = DpToPx(
                    if (imageWidth == Dp.Unspecified) this@BoxWithConstraints.maxWidth else imageWidth
                )

                // Modifier.aspectRatio sets the height from the width: at 150dp wide, a value of
                // 1.5 gives 100dp. Crop fills that box, and the clip keeps the corners inside the
                // border.
                AsyncImage(
                    model = contentItem.imageUrl(deviceType, widthPx),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio.value)
                        .clip(RoundedCornerShape(spacing.edgeGap)),
                    placeholder = ContentItemCardPainters.placeholder,
                    fallback = ContentItemCardPainters.fallback,
                    contentScale = ContentScale.Crop
                )

                // Called after the image, so inside the Box the content is stacked on top of it.
                content()
            }

            val languageCode = getLanguageCode()
            // The title is computed once per contentItem and language and kept across recompositions.
            val title by remember(contentItem, languageCode) { mutableStateOf(contentItem.title(languageCode)) }
            // A blank title emits no Text, so no empty line or 12dp top padding is added.
            if (title.isNotBlank()) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = spacing.titleTop),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles.titleStyle(alpha)
                )
            }

            // Unlike the title, this is recomputed on every recomposition.
            val imageDescription = describe(contentItem)
            if (imageDescription.isNotBlank()) {
                Text(
                    text = imageDescription,
                    modifier = Modifier.padding(top = spacing.descriptionTop),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles.descriptionStyle(alpha = alpha)
                )
            }
        }
    }
}

/**
 * For live items the description line shows the item's start date-time in the Full format instead
 * of text from the item.
 */
@Composable
private fun describe(contentItem: ContentItem): String {
    val languageCode = getLanguageCode()
    return if (contentItem.isLiveContentType()) {
        formatLocalDateTime(
            contentItem.startLocalDateTimeBound,
            DateFormatStyle.Full
        )
    } else {
        contentItem.description(languageCode)
    }
}
