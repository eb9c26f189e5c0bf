/*
 * Renders the TV main banner: a full-bleed image of a content item loaded asynchronously by Coil,
 * with the item's text and an action button stacked along the bottom. MainBanner layers these in a
 * Box and hands the button to MainBannerButton, which picks label, icon and opacity from the
 * caller's Entitlements and the item's own playback flags. Sizes, labels and text style live in
 * private singleton objects scoped to this file. bannerBrush exposes a horizontal gradient built
 * from the same button color tokens.
 */
package app.ui.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.ContentItem
import app.eligibility.hasParentTeamId
import app.eligibility.hasPlaybackEntitlements
import app.entitlement.Entitlements
import app.theme.appFontFamily
import app.indicator.ContentItemText
import app.theme.ThemeAccessor
import app.theme.ButtonColorTokens
import app.ui.controls.FillWeightSpacer
import app.ui.controls.Spacer
import app.ui.button.buttonShape as bannerButtonShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import app.ui.text.getStringResource
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.pelveria.msggo.R
import device.DeviceType2 as DeviceType

/**
 * Fixed dp sizes read by MainBanner and MainBannerButton; minHeight is the one applied as the
 * button's minimum width.
 */
private val dimens = object {
    val horizontalPadding = 12.dp

    val topPadding = 15.dp

    val minHeight = 175.dp

    val spacerHeight = 12.dp

    val spacerWidth = 16.dp

    val titleTopPadding = 50.dp
}

/**
 * Each label resolves its string resource during composition, so these functions can only be
 * called from a composable.
 */
private val labels = object {
    @Composable
    fun watch(): String = getStringResource(R.string.main_banner_button_watch)

    @Composable
    fun comingUp(): String = getStringResource(R.string.main_banner_button_coming_up)

    @Composable
    fun getAccess(): String = getStringResource(R.string.main_banner_button_get_access)
}

private val textStyle = object {
    @Composable
    fun create() = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 12.sp,
    )
}

/***** MAIN COMPOSABLE ****/

@Composable
fun MainBanner(
    modifier: Modifier = Modifier,
    isBannerFocused: Boolean,
    imageWidthPx: Int,
    contentItem: ContentItem,
    isHighFocus: Boolean,
    entitlements: Entitlements,
) {
    // Keyed on contentItem, so the live-type check reruns only when a different item is passed,
    // not on every recomposition caused by focus changes.
    val isLiveStream by remember(contentItem) { mutableStateOf(contentItem.isLiveContentType()) }

    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // The TV device type and the pixel width are handed to the item's URL builder; the image
        // fills the whole Box and is drawn beneath every later layer.
        SubcomposeAsyncImage(
            model = contentItem.imageUrl(DeviceType.Tv, imageWidthPx),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        ) {
            // Draws the loaded painter through the default content slot; no loading or error
            // content is supplied here.
            SubcomposeAsyncImageContent()
        }

        // Only live items that also have a parent team get this padded spacer, placed at the Box's
        // top start ahead of the text column.
        if (isLiveStream && contentItem.hasParentTeamId) {
            Spacer(
                modifier = Modifier
                    .padding(start = dimens.horizontalPadding)
                    .padding(top = dimens.titleTopPadding),
            )
        }

        // Declared after the image so it draws on top, aligned to the bottom centre and lifted
        // 15.dp (topPadding) from the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = dimens.horizontalPadding)
                .padding(bottom = dimens.topPadding)
                .align(Alignment.BottomCenter),
        ) {
            // isHighFocus, not isBannerFocused, drives the text's focused styling.
            ContentItemText(
                contentItem = contentItem,
                deviceType = DeviceType.Tv,
                isFocused = isHighFocus,
            )
            Spacer(height = dimens.spacerWidth)
            // Promo images show only the image and text, with no action button.
            if (contentItem !is ContentItem.PromoImage) {
                MainBannerButton(entitlements, contentItem, isBannerFocused)
            }
        }
    }
}

/**
 * Builds the call-to-action pill; bannerFocused changes only the border color, while access state
 * controls label, icon and opacity.
 */
@Composable
fun MainBannerButton(
    entitlements: Entitlements,
    contentItem: ContentItem,
    bannerFocused: Boolean,
) {
    val hasAccess = entitlements.hasPlaybackPackage(contentItem)
    // First match wins: without the playback package the label is get access; with it, an item
    // lacking playback entitlements reads watch, and one that has them reads coming up.
    val text = when {
        !hasAccess -> labels.getAccess()
        !contentItem.hasPlaybackEntitlements -> labels.watch()
        else -> labels.comingUp()
    }

    // Reduces to !hasAccess || !hasPlaybackEntitlements, so it is true in the get-access and watch
    // cases and false only for coming up; e.g. hasAccess true and hasPlaybackEntitlements true
    // gives false, dimming the button and hiding its icon.
    val isButtonFocused = !hasAccess || (hasAccess && !contentItem.hasPlaybackEntitlements)

    val scaleValue = if (isButtonFocused) {
        ThemeAccessor.alpha.enabled
    } else {
        ThemeAccessor.alpha.disabled
    }

    // Modifier order matters: alpha applies to everything drawn after it, and clip precedes
    // background and border so both are drawn inside the button shape.
    Row(
        modifier = Modifier
            .widthIn(min = dimens.minHeight)
            .height(ThemeAccessor.sizes.minTouchTarget)
            .alpha(scaleValue)
            .clip(bannerButtonShape())
            .background(ButtonColorTokens.background)
            .border(
                BorderStroke(
                    ThemeAccessor.sizes.borderWidth,
                    if (bannerFocused) ButtonColorTokens.highlight else ButtonColorTokens.bannerStart,
                )
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isButtonFocused) {
            // Play icon when the user has access, lock icon otherwise
            val icon = if (hasAccess) R.drawable.ic_main_banner_play else R.drawable.ic_main_banner_lock
            Icon(
                imageVector = ImageVector.vectorResource(icon),
                contentDescription = null,
                tint = ButtonColorTokens.bannerEnd,
            )
            // Gap between icon and label; it exists only with the icon, so the coming-up label
            // sits alone, centred by the Row's arrangement.
            Spacer(width = dimens.spacerHeight)
        }
        Text(
            text = text,
            color = ButtonColorTokens.bannerEnd,
            style = textStyle.create(),
        )
    }
}

/***** COMMON STYLING ****/

val bannerBrush
    get() = createBrush()

/**
 * Runs on each read of bannerBrush, so every access returns a freshly built gradient from
 * bannerStart to bannerEnd.
 */
private fun createBrush() = Brush.horizontalGradient(
    listOf(ButtonColorTokens.bannerStart, ButtonColorTokens.bannerEnd)
)
