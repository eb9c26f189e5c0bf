/*
 * Draws one side's team logo for a live event as a square image of the given size. Coil's
 * AsyncImage loads it from a URL that the event builds for a 1:1 PNG logo, sized in pixels.
 */
package app.teamicon

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.content.ContentItem
import app.content.Side
import device.DeviceType2 as DeviceType
import app.image.AspectRatio
import app.image.ImageFormat
import app.image.ImageType
import app.ui.controls.dpToPx as DpToPx
import app.ui.controls.rememberDeviceDp as deviceDp
import coil.compose.AsyncImage

@Composable
internal fun teamIcon(
    size: Dp = teamIconDefaults.teamIconSize,
    game: ContentItem.LiveEvent,
    teamType: Side
) {
    AsyncImage(
        game.imageUrl(
            AspectRatio.AR1x1,
            ImageType.Logo,
            DpToPx(size),
            ImageFormat.PNG,
            teamType),
        contentDescription = null,
        modifier = Modifier.size(size)
    )
}

private val teamIconDefaults = object {
    // Delegated through rememberDeviceDp: 18.dp on phones and 32.dp on any other device type.
    val teamIconSize: Dp by deviceDp(
        DeviceType.Phone to 18.dp,
        default = 32.dp
    )
}
