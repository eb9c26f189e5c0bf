/*
 * A composable taking an item and a click callback; its empty body ignores both.
 */
package app.placeholder

import androidx.compose.runtime.Composable
import app.content.ContentItem

@Composable
fun show(
    item: ContentItem?,
    onClick: () -> Unit
) {
    // Renders nothing.
}
