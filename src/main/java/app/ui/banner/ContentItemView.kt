/*
 * Renders one content card through ContentItemCard2 and hands it an overlay lambda. Inside the
 * card's box scope, the overlay draws a diagonal inactive gradient with a lock icon for items that
 * needsSubscription flags. It also draws a loading text for live items that pass
 * isLoadingEligible.
 */
package app.ui.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.content.ContentItem
import app.content.isFreeContent
import app.eligibility.isLoadingEligible
import app.entitlement.Entitlements
import app.image.AspectRatio
import app.lockicon.LockIcon
import app.theme.ButtonColorTokens
import app.ui.controls.LargeLoadingText
import device.DeviceType2

/**
 * Shows a single content item card. Items outside the user's entitlements get an
 * inactive gradient with a lock icon, and live items may show a loading text.
 */
@Composable
fun ContentItemView(
    modifier: Modifier = Modifier,
    entitlements: Entitlements,
    contentItem: ContentItem,
    deviceType: DeviceType2,
    width: Float,
    aspectRatio: AspectRatio,
    padding: Float,
    itemClick: (ContentItem) -> Unit,
) {
    // Keyed on contentItem, so the flag is re-created from isLiveContentType whenever a different
    // item is passed, and survives recomposition for the same item.
    val isItemLoading = remember(contentItem) {
        mutableStateOf(contentItem.isLiveContentType())
    }
    // Both conditions must hold, so a live item that isLoadingEligible rejects shows no loading
    // text.
    val showLoadingText = isItemLoading.value && isLoadingEligible(contentItem)
    val isItemUnauthorized = needsSubscription(contentItem, entitlements)

    ContentItemCard2(
        modifier = modifier,
        contentItem = contentItem,
        deviceType = deviceType,
        imageWidth = width.dp,
        aspectRatio = aspectRatio,
        alpha = padding,
        content = {
            showItemContent(
                modifier = Modifier,
                showLoadingText = showLoadingText,
                inactive = isItemUnauthorized,
            )
        },
        itemClick = itemClick,
    )
}

/**
 * Both overlays may appear together, placed in opposite top corners so the lock and the text do
 * not overlap.
 */
@Composable
private fun BoxScope.showItemContent(
    modifier: Modifier,
    showLoadingText: Boolean,
    inactive: Boolean,
) {
    if (inactive) {
        // Drawn before the lock icon, so the icon is painted over the gradient.
        InactiveSubscriptionGradient(modifier)
        LockIcon(
            modifier = Modifier.align(Alignment.TopStart).padding(spacing.sevenDp),
        )
    }
    if (showLoadingText) {
        LargeLoadingText(
            modifier = Modifier.align(Alignment.TopEnd)
                .padding(
                    top = spacing.eightDp,
                    end = spacing.sixDp,
                ),
        )
    }
}

@Composable
private fun BoxScope.InactiveSubscriptionGradient(
    modifier: Modifier,
) {
    // matchParentSize fits the gradient to the card without affecting measurement. The infinite
    // offsets run it from bottom-left to top-right, and past the 0.35 stop the middle color holds.
    Box(
        modifier = modifier
            .matchParentSize()
            .background(
                brush = Brush.linearGradient(
                    0f to ButtonColorTokens.inactiveGradientStart,
                    0.35f to ButtonColorTokens.inactiveGradientMiddle,
                    start = Offset(0f, Float.POSITIVE_INFINITY),
                    end = Offset(Float.POSITIVE_INFINITY, 0f),
                ),
                shape = LocalContentItemCardSpacing,
            ),
    )
}

// Collections are never locked; other items need a playback package or free content.
private fun needsSubscription(
    contentItem: ContentItem,
    entitlements: Entitlements,
): Boolean {
    // Example: a non-collection item with no playback package that is not free under
    // freeSubscriptionName returns true, while passing any one check returns false.
    return contentItem !is ContentItem.Collection &&
        !entitlements.hasPlaybackPackage(contentItem) &&
        !contentItem.isFreeContent(entitlements.freeSubscriptionName)
}

private class ItemSpacing {
    val eightDp = 8.dp
    val sixDp = 6.dp
    val sevenDp = 7.dp
}

/**
 * One instance shared by every call in this file.
 */
private val spacing = ItemSpacing()
