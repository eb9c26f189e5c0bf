/*
 * Renders one purchase package as a clickable card whose border and text colours follow its focus
 * state, not a stored selection. PackageItem builds a modifier chain and stacks the package name
 * and formatted price in a centred column. It adds a team card for live events and a badge for
 * best-value packs. Three private singleton objects supply the price formatting, the two text
 * styles and the fixed spacing values the card reads.
 */
package app.subscription.ui

import android.text.Html
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.PurchasePackage
import app.content.ContentItem
import device.DeviceType2
import app.theme.AssetFactory
import app.teamcard.TeamCard
import app.theme.ButtonColorTokens
import app.ui.badge.TextBadge
import app.ui.controls.Spacer
import app.ui.text.getStringResource
import com.pelveria.msggo.R

@Composable
fun PackageItem(
    modifier: Modifier = Modifier,
    pack: PurchasePackage,
    onClick: () -> Unit,
    height: Dp,
    showTeam: Boolean = false,
    contentItem: ContentItem? = null
) {
    // The same interaction source is passed to clickable below, so focus changes from that
    // modifier feed isSelected. A new source on each recomposition would lose that state.
    val interactionSource = remember { MutableInteractionSource() }
    val isSelected by interactionSource.collectIsFocusedAsState()

    val borderColor = if (isSelected) ButtonColorTokens.focusedColor else ButtonColorTokens.unfocusedBorderColor

    // Order matters: the border sits outside the clickable with its indication.
    val combinedModifier = modifier
        .clip(RoundedCornerShape(itemSpacing.gapLarge))
        .border(BorderStroke(itemSpacing.gapSmall, borderColor))
        .height(height)
        .clickable(interactionSource = interactionSource, indication = LocalIndication.current, onClick = onClick)

    // TopCenter alignment governs only the badge, because the column sets its own
    // Alignment.Center.
    Box(modifier = combinedModifier, contentAlignment = Alignment.TopCenter) {
        Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(pack.name, style = itemTextStyles.primaryTextStyle(isSelected))
            Spacer(height = itemSpacing.gapTiny)
            Text(priceFormatter.formatPrice(pack), style = itemTextStyles.secondaryTextStyle(isSelected))
            // The team card appears only when the flag is set and the item is a live event. A null
            // contentItem or any other subtype shows nothing.
            if (showTeam && contentItem is ContentItem.LiveEvent) {
                TeamCard(contentItem, DeviceType2.Tv)
            }
        }
        // The badge is drawn after the column, so it paints over it at the top centre of the box.
        if (pack.isBestValue) {
            TextBadge(text = getStringResource(R.string.subscription_package_screen_badge_best_value))
        }
    }
}

/**
 * formatPrice is composable because it reads string resources and uses remember. It must therefore
 * be called during composition, as PackageItem does.
 */
private val priceFormatter = object {
    @Composable
    fun formatPrice(pack: PurchasePackage): String {
        // Package types outside the three cases get an empty suffix. The result is cached per
        // pack; e.g. currency "&euro;", price 9.99, suffix "mo" gives "€9.99/mo".
        val suffix = when (pack) {
            is PurchasePackage.MonthlyPackage -> getStringResource(R.string.subscription_package_screen_package_per_month_price_suffix)
            is PurchasePackage.YearlyPackage -> getStringResource(R.string.subscription_package_screen_package_per_year_price_suffix)
            is PurchasePackage.PayPerViewPackage -> getStringResource(R.string.subscription_package_screen_package_per_view_price_suffix)
            else -> ""
        }

        // The currency may be given as an HTML entity, so it is decoded first.
        return remember(pack) {
            "${Html.fromHtml(pack.currency, 63).toString()}${pack.price}/$suffix"
        }
    }
}

/**
 * Both styles share the same colour rule and font family. They differ only in size and line
 * height: 14/15 sp for the name and 18/21 sp for the price.
 */
private val itemTextStyles = object {
    @Composable
    fun primaryTextStyle(selected: Boolean) = TextStyle(
        color = if (selected) ButtonColorTokens.focusedColor else ButtonColorTokens.unfocusedTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AssetFactory.fontFamily(),
        lineHeight = 15.sp
    )

    @Composable
    fun secondaryTextStyle(selected: Boolean) = TextStyle(
        color = if (selected) ButtonColorTokens.focusedColor else ButtonColorTokens.unfocusedTextColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AssetFactory.fontFamily(),
        lineHeight = 21.sp
    )
}

/**
 * gapLarge is the corner radius of the clip, gapSmall is the border width, and gapTiny is the
 * vertical space between name and price.
 */
private val itemSpacing = object {
    val gapSmall: Dp = 2.dp
    val gapLarge: Dp = 4.dp
    val gapTiny: Dp = 6.dp
}
