/*
 * Draws the lock vector drawable as a plain image, sized and placed only by the caller's modifier.
 */
package app.icons

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.pelveria.msggo.R

/** The locked live-content picture above the get-access button. */
@Composable
fun PvrLiveIconComponent(modifier: Modifier = Modifier) {
    // A null content description marks the picture as decorative, so screen readers skip it.
    Image(
        imageVector = ImageVector.vectorResource(id = R.drawable.lock_icon),
        contentDescription = null,
        modifier = modifier,
    )
}
