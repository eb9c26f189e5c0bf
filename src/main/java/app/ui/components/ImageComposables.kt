/*
 * Supplies a reusable loading slot for Coil's SubcomposeAsyncImage that draws the image content at
 * 64 by 36 dp while it loads; ProviderAvatar passes it as its loading lambda.
 */
package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

object ImageComposables {

    // Content shown while the image is still loading.
    val imageLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        SubcomposeAsyncImageContent(
            modifier = Modifier.size(Dimensions.largeSize, Dimensions.smallSize)
        )
    }

}
