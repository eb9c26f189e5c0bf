/*
 * Provides a Coil subcompose slot. Once loading succeeds it draws the image with a full-size
 * overlay on top, and in any other painter state it shows a non-spinning loading indicator. The
 * lambda is held in the companion, so all callers share it.
 */
package app.ui.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import rgh.loading.LoadingIndicator

class PlaceholderContent {

    fun getPlaceholderContent(): @Composable (SubcomposeAsyncImageScope.() -> Unit) = placeholderContent

    companion object {
        val instance: PlaceholderContent = PlaceholderContent()

        val placeholderContent: @Composable SubcomposeAsyncImageScope.() -> Unit = {
            when (painter.state) {
                is AsyncImagePainter.State.Success -> {
                    // image is ready: draw it and cover it with the overlay brush
                    SubcomposeAsyncImageContent()
                    // Placed after the image content so the brush paints over it, and fillMaxSize
                    // stretches the overlay across the whole slot.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(bannerBrush)
                    )
                }
                else -> {
                    // Coil's Empty, Loading and Error states all reach this branch, so a failed
                    // load keeps showing the indicator.
                    LoadingIndicator(spinner = false)
                }
            }
        }
    }
}
