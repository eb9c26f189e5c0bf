/*
 * Draws a focusable, clickable "See All" tile sized from an optional fixed width and a required
 * aspect ratio. Focus is tracked through a remembered MutableInteractionSource; the collected
 * focus state recomposes the tile and switches its background, border width and color, and text
 * color together.
 */
package app.ui.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appFontFamily
import app.image.AspectRatio
import app.theme.ButtonColorTokens
import app.ui.text.getStringResource
import com.pelveria.msggo.R

private val dimens = object {
    // Focused tiles get a 2.dp border, unfocused ones a thin 0.5.dp outline.
    fun borderWidth(isFocused: Boolean): Dp = if (isFocused) 2.dp else 0.5.dp

    // Sum of the two getters below: 2.dp + 2.dp gives a 4.dp corner radius for the border shape.
    val cornerRadius: Dp
        get() = baseRadius + radiusInset

    val radiusInset: Dp
        get() = 2.dp

    val baseRadius: Dp
        get() = 2.dp
}

private val textStyle = object {
    @Composable
    fun create(isFocused: Boolean) = TextStyle(
        color = if (isFocused) ButtonColorTokens.background else ButtonColorTokens.highlight,
        fontSize = 12.sp,
        fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
        fontFamily = appFontFamily,
        lineHeight = 12.sp,
    )
}

private val labels = object {
    @Composable
    fun seeAllLabel(): String = getStringResource(R.string.see_all)
}

/**
 * "See All" call-to-action tile
 */
@Composable
fun SeeAllTile(
    modifier: Modifier,
    onClick: () -> Unit,
    aspectRatio: AspectRatio,
    width: Dp,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Turns true when the focusable modifier below reports focus on this source and false when
    // focus leaves, triggering recomposition each time.
    val isFocused by interactionSource.collectIsFocusedAsState()

    Box(
        modifier = modifier.then(
            if (width != Dp.Unspecified) {
                Modifier.width(width)
            } else {
                Modifier.Companion
            }
        )
            .aspectRatio(aspectRatio.value)
            .focusable(interactionSource = interactionSource)
            .clickable(onClick = onClick)
            .background(if (isFocused) ButtonColorTokens.focusedSurface else ButtonColorTokens.bannerEnd)
            .border(
                BorderStroke(
                    dimens.borderWidth(isFocused),
                    if (isFocused) ButtonColorTokens.highlight else ButtonColorTokens.outline,
                ),
                RoundedCornerShape(dimens.cornerRadius),
            )
    ) {
        // Single line, centred in the tile.
        Text(
            text = labels.seeAllLabel(),
            modifier = Modifier.align(Alignment.Center),
            maxLines = 1,
            style = textStyle.create(isFocused),
        )
    }
}
