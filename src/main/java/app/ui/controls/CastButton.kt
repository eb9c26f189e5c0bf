/*
 * Puts an Android MediaRouteButton into Compose; castInit configures the view once, inside the
 * factory, when the view is created.
 */
package app.ui.controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.mediarouter.app.MediaRouteButton

@Composable
fun CastButton(
    modifier: Modifier = Modifier,
    castInit: MediaRouteButton.() -> Unit,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            MediaRouteButton(context).apply(castInit)
        }
    )
}
