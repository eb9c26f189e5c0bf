/*
 * Wraps a clickable box from the shared controls around a single vector icon, so callers supply
 * only the modifier, enabled flag, icon resource id and click callback.
 */
package app.braveren

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.theme.ButtonColorTokens
import app.ui.controls.ClickableBox as Button

@Composable
fun ActionButton(
    modifier: Modifier,
    enabled: Boolean,
    iconRes: Int,
    onClick: () -> Unit
) {
    // The icon has no content description and always takes the shared icon tint, while enabled and
    // onClick pass straight to the box.
    Button(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        content = {
            Icon(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = null,
                tint = ButtonColorTokens.iconTint
            )
        }
    )
}
