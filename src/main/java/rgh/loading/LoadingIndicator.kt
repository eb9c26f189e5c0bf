/*
 * Draws a full-screen loading backdrop and, when spinner is true, a tinted spinner icon centred
 * over it at half the available width and height. Box stacks its children in order, so the spinner
 * is drawn over the background image. Crop scales the image to cover the whole area and cuts off
 * any overflow.
 */
package rgh.loading

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import rgh.resources.Drawables
import app.theme.ButtonColorTokens

@Composable
fun LoadingIndicator(spinner: Boolean) {
    Box {
        Image(
            painterResource(Drawables.loadingBackground),
            null,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        if (spinner) Icon(
            ImageVector.vectorResource(Drawables.loadingSpinner),
            null,
            Modifier.fillMaxSize(0.5f).align(Alignment.Center),
            ButtonColorTokens.iconTint
        )
    }
}
