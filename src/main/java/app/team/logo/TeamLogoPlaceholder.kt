/*
 * Draws the placeholder shown in place of a team logo: a small fixed-size circle filled with the
 * theme's placeholder background.
 */
package app.team.logo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ButtonColorTokens

@Suppress("MagicNumber")
private class PlaceholderDimens(
    val placeholderSize: Dp = 18.dp,
)

/**
 * One file-level instance holds the size. At 18.dp, the circle is smaller than the 26.dp or 34.dp
 * logo image area.
 */
private val placeholderDimens = PlaceholderDimens()

@Suppress("FunctionNaming", "FunctionName")
@Composable
fun TeamLogoPlaceholder() {
    /**
     * Clipping to CircleShape before the background is drawn makes the filled area round instead
     * of square.
     */
    Box(
        modifier = Modifier
            .size(placeholderDimens.placeholderSize)
            .clip(CircleShape)
            .background(ButtonColorTokens.placeholderBackground)
    )
}
