/*
 * Shared Coil SubcomposeAsyncImage slot lambdas, so that the loading state and the error state
 * both render the same LoadingIndicator, called with false.
 */
package app.placeholder

import androidx.compose.runtime.Composable
import rgh.loading.LoadingIndicator
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object ImageSlots {
    val loadingSlot: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        LoadingIndicator(false)
    }

    val errorSlot: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        LoadingIndicator(false)
    }
}
