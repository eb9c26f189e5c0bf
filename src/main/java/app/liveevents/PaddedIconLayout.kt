/*
 * Draws a drawable resource as a tinted 20dp icon centred in a fixed 36dp square, so the icon
 * keeps even padding whatever layout holds it.
 */
package app.liveevents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ButtonColorTokens
import androidx.compose.ui.Alignment

/**
 * The 8dp margin on each side comes from (36 - 20) / 2.
 */
private val sizes = object {
    val boxSize: Dp = 36.dp
    val iconSize: Dp = 20.dp
}

@Composable
fun PaddedIcon(id: Int) {
    Box(
        modifier = Modifier.size(sizes.boxSize),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the icon as decorative to accessibility services; id
        // must be a drawable resource ID that painterResource can load.
        Icon(
            painter = painterResource(id = id),
            contentDescription = null,
            modifier = Modifier
                .size(sizes.iconSize)
                .align(Alignment.Center),
            tint = ButtonColorTokens.iconTint
        )
    }
}
