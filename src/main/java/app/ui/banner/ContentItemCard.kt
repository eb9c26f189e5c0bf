/*
 * Renders a content card by calling GenericItem with a background image and the shared empty image
 * slot from GenericItemContent.
 */
package app.ui.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.content.ContentItem
import device.DeviceType2 as DeviceType
import app.image.AspectRatio

@Composable
fun ContentItem(
    modifier: Modifier = Modifier,
    contentItem: ContentItem,
    deviceType: DeviceType,
    itemClick: (ContentItem) -> Unit,
    cardWidth: Dp,
    imageRatio: AspectRatio,
    cardHeight: Dp,
) {

    // The caller's modifier goes to cardModifier, and sizes, ratio and click handler pass through
    // unchanged.
    GenericItem(
        cardModifier = modifier,
        contentItem = contentItem,
        deviceType = deviceType,
        cardWidth = cardWidth,
        imageRatio = imageRatio,
        cardHeight = cardHeight,
        imageContent = GenericItemContent.instance.getGenericItemContent(),
        backgroundImage = true,
        itemClick = itemClick,
    )
}
