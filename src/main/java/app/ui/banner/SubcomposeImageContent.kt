/*
 * Exposes two shared Coil subcompose callbacks, one typed for the Loading state and one for Error.
 * Both show a spinning loading indicator and are held in the companion, and the getters return
 * them as they are.
 */
package app.ui.banner

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import rgh.loading.LoadingIndicator

class SubcomposeImageContent {

    /**
     * The returned lambda takes a Loading state, so it fits a loading callback.
     */
    fun getSuccessContent(): @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = successContent
    fun getErrorContent(): @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = errorContent

    companion object {
        val instance: SubcomposeImageContent = SubcomposeImageContent()

        private var successContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
            LoadingIndicator(spinner = true)
        }

        private var errorContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
            LoadingIndicator(spinner = true)
        }
    }
}
