/*
 * Renders one live-channel button that shows the channel's logo. ChannelSelectorItem keeps a
 * remembered interaction source, reads its pressed state from it, and hands both to ButtonBase
 * with a click callback that reports this channel. drawChannelContent builds a PNG logo URL and
 * tints the image by selection.
 */
package app.calralio

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.content.ContentItem.LiveChannel
import app.image.AspectRatio
import app.image.ImageFormat
import app.image.ImageType
import app.theme.ButtonColorTokens
import app.ui.button.ButtonBase
import app.ui.controls.dpToPx as DpToPx
import app.ui.controls.SizeTokens
import coil.compose.AsyncImage
import androidx.compose.foundation.interaction.collectIsPressedAsState

/**
 * Sizes shared by the button and its logo; dp113 is converted to pixels and passed to imageUrl as
 * the logo width.
 */
private val dimens = object {
    val wide = SizeTokens.wideSize
    val dp48 = 48.dp
    val dp113 = 113.dp
    val dp18 = 18.dp
    val dp13 = 13.dp
}

@Composable
fun ChannelSelectorItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    channel: LiveChannel,
    onChannelSelected: (LiveChannel) -> Unit,
) {
    // Remembered so the same source survives recomposition; ButtonBase feeds presses into it and
    // collectIsPressedAsState turns them into observable state.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    ButtonBase(
        modifier = modifier.size(dimens.wide, dimens.dp48),
        isFocused = isSelected,
        isSelected = isPressed,
        interactionSource = interactionSource,
        onClick = { onChannelSelected(channel) },
        content = { drawChannelContent(channel = channel, isSelected = isSelected) },
    )
}

@Composable
private fun drawChannelContent(channel: LiveChannel, isSelected: Boolean) {
    val imageUrl = channel.imageUrl(
        AspectRatio.AR16x9,
        ImageType.Logo,
        DpToPx(dimens.dp113),
        ImageFormat.PNG,
    )
    // Fit keeps the whole logo inside the padded area, and the tint colour switches with
    // isSelected.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        contentScale = ContentScale.Fit,
        modifier = Modifier.fillMaxSize()
            .padding(horizontal = dimens.dp18)
            .padding(vertical = dimens.dp13),
        colorFilter = ColorFilter.tint(
            if (isSelected) ButtonColorTokens.selectedColor else ButtonColorTokens.unselectedColor
        ),
    )
}
