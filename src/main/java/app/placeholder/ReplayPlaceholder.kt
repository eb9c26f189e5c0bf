/*
 * Draws a full-size placeholder: a cropped poster image for the item, with a centred replay icon
 * on top that takes focus when first composed. The image request width comes from the box's
 * maxWidth constraint, and the shared ImageSlots lambdas cover the loading and failure states. The
 * icon's tint follows the focus state collected from its interaction source, and a click on it
 * calls onClick.
 */
package app.placeholder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.content.ContentItem
import app.image.AspectRatio
import app.image.ImageFormat
import app.image.ImageType
import com.pelveria.msggo.R
import app.theme.ButtonColorTokens
import app.ui.controls.dpToPx
import app.ui.controls.requestFocus
import coil.compose.SubcomposeAsyncImage

/**
 * Groups fixed sizing values in an anonymous object; only iconSize is read, for the replay icon.
 */
private val placeholderSpec = object {
    val iconSize: Dp = 71.dp
}

/**
 * @param item instance of [ContentItem] to be displayed.
 * @param onClick invoked when the replay icon is clicked.
 */
@Composable
fun ReplayPlaceholder(
    item: ContentItem?,
    onClick: () -> Unit
) {
    // Attached to the icon through focusRequester below, so the LaunchedEffect can move focus onto
    // it.
    val focusRequester = FocusRequester()
    // Remembered so the same source outlives recomposition; clickable reports its focus
    // interactions into it, which feeds the focused state.
    val interactionSource = remember { MutableInteractionSource() }
    // True while the icon holds focus; picks between the focused and normal ButtonColorTokens
    // tint.
    val focused by interactionSource.collectIsFocusedAsState()

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // A null item yields a null model; otherwise the request asks for a 16:9 JPG poster at
        // maxWidth converted by dpToPx.
        SubcomposeAsyncImage(
            model = item?.imageUrl(
                AspectRatio.AR16x9,
                ImageType.Poster,
                dpToPx(maxWidth),
                ImageFormat.JPG
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            loading = ImageSlots.loadingSlot,
            error = ImageSlots.errorSlot,
            contentScale = ContentScale.Crop
        )

        // With indication set to null, clicks draw no ripple, so focus and press show only through
        // the tint change.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.small_refresh),
            contentDescription = null,
            modifier = Modifier
                .size(
                    placeholderSpec.iconSize
                )
                .align(Alignment.Center)
                .focusRequester(focusRequester)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ),
            tint = if (focused) ButtonColorTokens.focusedContentColor else ButtonColorTokens.contentColor
        )

        // Move focus to the replay icon once it is shown.
        LaunchedEffect(Unit) {
            // Keyed on Unit, the effect runs once when it first enters composition, so focus is
            // not re-requested on recomposition.
            focusRequester.requestFocus("Replay placeholder.")
        }
    }
}
